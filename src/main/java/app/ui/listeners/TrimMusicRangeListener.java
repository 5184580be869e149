/*
 * Reacts when either thumb of a range bar moves. It stores the start value in the trim activity,
 * shows both ends as formatted durations, and seeks the activity's player to the new start.
 * Playback resumes once that seek completes.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.widget.TextView;

import magic.video.maker.magicvideomaker.magiTrimMusicActicity;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Listener for trim music range slider changes.
 */
public class TrimMusicRangeListener implements OnRangeSeekbarChangeListener {
    public final magiTrimMusicActicity activity;
    public final TextView startText;
    public final TextView endText;

    public TrimMusicRangeListener(magiTrimMusicActicity activity, TextView startText, TextView endText) {
        this.activity = activity;
        this.startText = startText;
        this.endText = endText;
    }

    @Override
    public void valueChanged(Number startValue, Number endValue) {
        try {
            // Both values are cut to int with intValue. seekTo takes milliseconds, so the bar's
            // range must be in milliseconds for the start label and playback position to match.
            activity.selectedIndex = startValue.intValue();
            startText.setText(magiTrimMusicActicity.formatDuration(startValue.intValue()));
            endText.setText(magiTrimMusicActicity.formatDuration(endValue.intValue()));
            activity.mediaPlayer.seekTo(startValue.intValue());
            // Setting the listener replaces any earlier one, so however often the bar moves only
            // one is registered. Each completed seek starts playback.
            activity.mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    activity.mediaPlayer.start();
                }
            });
        } catch (Exception e) {
        }
    }
}
