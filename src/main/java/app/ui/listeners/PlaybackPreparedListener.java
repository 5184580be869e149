/*
 * Media prepared callback for the save screen that starts the video view as soon as the media is
 * ready, without waiting for user input.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public final magiSaveActivityMediaEncoder encoder;

    public PlaybackPreparedListener(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        encoder.videoView.start();
    }
}
