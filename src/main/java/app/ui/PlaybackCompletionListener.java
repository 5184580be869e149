/*
 * Stores the wall-clock time in milliseconds into the shared PlaybackState.elapsedTime whenever a
 * MediaPlayer finishes playback.
 */
package app.ui;

import android.media.MediaPlayer;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public void onCompletion(MediaPlayer mMediaPlayer) {
        PlaybackState.elapsedTime = System.currentTimeMillis();
    }
}
