/*
 * Draws a shared list of particle stickers at their current position, rotation and progress. When
 * attached, the view registers as a layout listener on its parent. Once terminated is set, the
 * parent's next layout removes the listener and this view and empties the particle list. confetti
 * has to be set before the view is attached, because an attach with no list marks the view
 * terminated at once.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

import app.sticker.view.Sticker;

/**
 * Draws the emitter's particles over the parent. Once terminated it removes itself on the
 * parent's next layout.
 */
public class ConfettiView extends View implements View.OnLayoutChangeListener {

    public List<Sticker> confetti;
    public boolean terminated;

    public ConfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps exactly one registration when the same view is attached
        // again.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeOnLayoutChangeListener(this);
            ((ViewGroup) parent).addOnLayoutChangeListener(this);
        }
        // Attached without particles to draw: nothing backs this view any more.
        if (confetti == null) {
            terminated = true;
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        if (terminated) {
            // The cast holds because the listener is only ever added to a ViewGroup parent.
            ViewGroup parent = (ViewGroup) view;
            parent.removeOnLayoutChangeListener(this);
            parent.removeView(this);
            if (confetti != null) {
                // clear() empties the list object itself, so any other holder of the same list
                // sees it empty too.
                confetti.clear();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (terminated || confetti == null) {
            return;
        }
        // Puts the canvas back to its state before the loop once all particles are drawn.
        canvas.save();
        for (Sticker sticker : confetti) {
            // Started and not yet past its time to live.
            if (sticker.started && !sticker.terminated) {
                sticker.drawSticker(canvas, sticker.currentX, sticker.currentY, sticker.currentRotation, sticker.percentAnimated);
            }
        }
        canvas.restore();
    }
}
