/*
 * Draws a three-point stroked chevron whose arm height comes from fraction. setFraction either
 * sets fraction directly or animates it from its current value over 150 ms. applyFraction maps
 * fraction to armOffset, and updateColor blends the stroke colour.
 */
package talvano.magimagicview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.ui2.ExpandIconUpdateListener;

/**
 * Chevron icon that turns from "expand" (pointing down, fraction 0) to "collapse" (pointing up,
 * fraction 1); setFraction animates the change through ExpandIconUpdateListener.
 */
public class magiMagicExpandIconView extends View {
    public Float fraction = 0f;
    public boolean animateColor = false;
    public int moreColor = Color.DKGRAY;
    public int lessColor = Color.DKGRAY;
    /**
     * Height of the chevron's arms relative to its centre: +1 points down, -1 points up.
     */
    public float armOffset = 1f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public ValueAnimator animator;

    public magiMagicExpandIconView(Context context) {
        this(context, null);
    }

    public magiMagicExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width is 4 dp, scaled by the screen density.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(moreColor);
    }

    public void setFraction(float target, boolean animate) {
        if (animator != null) {
            // Cancelling first stops two animators from writing fraction at once, and the new
            // animation starts from wherever the last one stopped.
            animator.cancel();
        }
        if (!animate) {
            fraction = target;
            applyFraction();
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.addUpdateListener(new ExpandIconUpdateListener(this));
        animator.setDuration(150);
        animator.start();
    }

    public void applyFraction() {
        // Fraction 0 gives 1 (arms down), 0.5 gives 0 (a flat line) and 1 gives -1 (arms up).
        armOffset = 1f - 2f * fraction;
    }

    public void updateColor(ArgbEvaluator evaluator) {
        // Blends moreColor at fraction 0 into lessColor at 1. Both default to dark grey, so the
        // colour stays the same unless they are changed.
        paint.setColor((Integer) evaluator.evaluate(fraction, moreColor, lessColor));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The chevron spans half the shorter side. In a 48 x 48 view, half is 12, so the chevron
        // is 24 px wide; with armOffset 1, the tips sit 6 px above the centre and the point 6 px
        // below it.
        float half = Math.min(w, h) / 4f;
        path.reset();
        path.moveTo(w / 2f - half, h / 2f - armOffset * half / 2f);
        path.lineTo(w / 2f, h / 2f + armOffset * half / 2f);
        path.lineTo(w / 2f + half, h / 2f - armOffset * half / 2f);
        canvas.drawPath(path, paint);
    }
}
