/*
 * Restarts the finished player so playback loops, and sets the main activity's isPlaying flag to
 * true on each restart.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import magic.video.maker.magicvideomaker.magiMainActivity;

public class MainCompletionListener implements MediaPlayer.OnCompletionListener {
    public final magiMainActivity activity;

    public MainCompletionListener(magiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.isPlaying = true;
        player.start();
    }
}
