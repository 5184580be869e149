/*
 * Callback contract with one method for when playback starts and one for when it stops.
 */
package app.ui.listeners;

public interface PlaybackCallback {
    void onPlaybackStart();

    void onPlaybackStop();
}
