/*
 * Toggles playback on MagiVideoEditActivity from a tap, keyed on the visibility of playPauseButton
 * and the activity's playing flag. While playing the button is hidden, so the first tap only
 * reveals it and a second tap pauses.
 */
package app.ui.listener;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiVideoEditActivity;

import magic.video.maker.magicvideomaker.R;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final MagiVideoEditActivity activity;

    public PlayPauseClickListener(MagiVideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Visible and playing: show the play icon, clear playing, stop animations. Visible and
        // paused: show the pause icon, set playing, refresh the pager, hide the button.
        if (activity.playPauseButton.getVisibility() == View.VISIBLE) {
            if (activity.playing) {
                activity.playPauseButton.setImageResource(R.drawable.ic_play_2);
                try {
                    MagiVideoEditActivity editActivity = activity;
                    boolean wasPlaying = activity.playing;
                    // Computes the negation of wasPlaying; because this branch runs only while
                    // playing, the result is always false.
                    boolean nowPlaying = true;
                    if (wasPlaying) {
                        nowPlaying = false;
                    }

                    editActivity.playing = nowPlaying;

                    // Caught separately so the button is still made visible if stopping the
                    // animations throws.
                    try {
                        activity.stopAnimations();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    activity.playPauseButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                activity.playPauseButton.setImageResource(R.drawable.ic_pause);
                try {
                    activity.playing = !activity.playing;
                    activity.refreshPager();
                    activity.playPauseButton.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            activity.playPauseButton.setVisibility(View.VISIBLE);
        }

    }
}
