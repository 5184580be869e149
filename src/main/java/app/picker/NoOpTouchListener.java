/*
 * Touch listener that consumes nothing. onTouch returns false, so the view's own click and
 * long-click handling still runs.
 */
package app.picker;

import android.view.MotionEvent;
import android.view.View;

public class NoOpTouchListener implements View.OnTouchListener {

    public NoOpTouchListener(ImageSwapAdapter imageSwapAdapter) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
