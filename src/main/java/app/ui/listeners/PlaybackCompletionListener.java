/*
 * Media completion callback for the save screen that starts its video view again whenever playback
 * ends, so the finished video keeps looping.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final magiSaveActivityMediaEncoder encoder;

    public PlaybackCompletionListener(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        encoder.videoView.start();
    }
}
