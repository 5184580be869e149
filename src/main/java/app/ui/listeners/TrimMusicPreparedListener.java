/*
 * Starts playback as soon as the trim screen's media player is prepared, beginning at the
 * activity's startOffset.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import magic.video.maker.magicvideomaker.magiTrimMusicActicity;

/**
 * Prepared listener for trim music media player.
 */
public class TrimMusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final magiTrimMusicActicity activity;

    public TrimMusicPreparedListener(magiTrimMusicActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // This acts on activity.mediaPlayer, not the mediaPlayer argument. The two must be the
        // same player for the seek to apply to the prepared one.
        activity.mediaPlayer.seekTo(activity.startOffset);
        activity.mediaPlayer.start();
    }
}
