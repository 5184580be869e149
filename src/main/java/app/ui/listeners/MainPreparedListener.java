package app.ui.listeners;

import android.media.MediaPlayer;

import magic.video.maker.magicvideomaker.magiMainActivity;

/**
 * Starts playback once the player is ready and marks the activity as playing.
 */
public class MainPreparedListener implements MediaPlayer.OnPreparedListener {
    public final magiMainActivity activity;

    public MainPreparedListener(magiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
        activity.isPlaying = true;
    }
}
