/*
 * Sets opacity on the shared view, starting from 0 as reset() leaves it. When applyFrame runs, it
 * cancels any running animator so the two drivers do not both write the alpha. draw and init do
 * nothing, so this effect changes only the view's alpha.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

/**
 * Fades the view from 0 up to alpha. It runs either from an animator via start() or from an
 * explicit time via applyFrame().
 */
public class AlphaImageEffect extends AnimationController {

    public float alpha = 1.f;
    public ValueAnimator animator;

    public AlphaImageEffect(int duration, int start, int loop) {
        super(duration, start, loop);
    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void reset() {
        view.setAlpha(0.0f);
    }

    @Override
    public void applyFrame(int time) {
        // Cancelling first stops the animator's update listener from overwriting the alpha set
        // below.
        if (animator!=null) {
            animator.cancel();
        }

        int dif = time - startDelay;
        if (dif >= 0) {
            // Example: startDelay 500, mainDuration 1000, time 1000 give progress 0.5, which with
            // alpha 1 is opacity 0.5. Times before startDelay leave the view untouched, and later
            // times clamp at full alpha.
            float progress = Math.min((float) dif/mainDuration, 1.f);
            float v = progress*(alpha - 0.f) + 0.f;
            view.setAlpha(v);
        }
    }

    @Override
    public void start() {
        animator = ValueAnimator.ofFloat(0, alpha);
        animator.addUpdateListener(new FadeUpdateListener());
        animator.setDuration(mainDuration);
        animator.setStartDelay(startDelay);
        animator.start();
    }

    @Override
    public void stop() {
        // end() jumps the animator to its final value, so the view finishes at alpha.
        if (animator != null)
            animator.end();
    }

    @Override
    public void init() {

    }

    public class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        public FadeUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            view.setAlpha(value);
        }
    }

}
