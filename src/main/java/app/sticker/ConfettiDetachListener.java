/*
 * Stops the emitter when its confetti view is detached from the window, which cancels the
 * animator. Attaching does nothing.
 */
package app.sticker;

import android.view.View;

public class ConfettiDetachListener implements View.OnAttachStateChangeListener {
    public final ConfettiEmitter emitter;

    public ConfettiDetachListener(ConfettiEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        emitter.stop();
    }
}
