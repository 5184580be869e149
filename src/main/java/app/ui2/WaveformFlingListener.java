/*
 * Turns a fling on the waveform view into a scroll velocity on the view's listener activity,
 * ending any drag and refreshing the display.
 */
package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import talvano.magimagicactivity.magiMagicSongsListActivity;
import talvano.magimagicview.magiMagicWaveformView;

public class WaveformFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final magiMagicWaveformView waveformView;

    public WaveformFlingListener(magiMagicWaveformView waveformView) {
        this.waveformView = waveformView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The listener must be this activity type, or the cast throws ClassCastException.
        magiMagicSongsListActivity activity = (magiMagicSongsListActivity) waveformView.listener;
        activity.dragging = false;
        activity.offsetGoal = activity.offset;
        // Negated and truncated: a velocityX of -1200.7 stores 1200.
        activity.flingVelocity = (int) -velocityX;
        activity.updateDisplay();
        // Returning true marks the fling as consumed.
        return true;
    }

}
