/*
 * Slides the attached view along one axis by a fraction of its own width or height, with an
 * ease-out curve. It moves either through a ValueAnimator started in start, or frame by frame
 * through applyFrame, which first cancels any running animator. Both paths use the same quintic
 * ease-out and go through applyTranslation. reset must run after the view is laid out so the size
 * used for scaling is known.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.util.Log;
import android.view.animation.Interpolator;

public class TranslateImageEffect extends AnimationController {
    public Axis direction;
    public float endValue;
    /**
     * Start and end are fractions of the view's size; 0.5 on X means half the width.
     */
    public float startValue;

    public ValueAnimator animator;
    public int viewWidth;
    public int viewHeight;

    public TranslateImageEffect(int createdAt, int offSetAt, int durationAt, Axis direction, float start, float end) {
        super(createdAt, offSetAt, durationAt);
        this.direction = direction;
        startValue = start;
        endValue = end;
        Log.e("x25__onAnimationUpdate", "---s35--" + this.direction + "--f-" + startValue + "--sm_--" + endValue);
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing to draw here; translation is handled by view animation
    }

    @Override
    public void reset() {
        // 0 means not measured yet; if the view still has no width, the next reset tries again.
        if (viewWidth == 0) {
            viewWidth = view.getWidth();
            viewHeight = view.getHeight();
        }
    }

    @Override
    public void applyFrame(int tick) {
        if (animator != null) {
            // Manual frame stepping takes over from the animator.
            animator.cancel();
        }

        int elapsedTicks = tick - startDelay;
        if (elapsedTicks < 0) {
            // Before the start delay, the view is left where it was.
            return;
        }

        float progress = Math.min((float) elapsedTicks / (float) mainDuration, 1.0f);
        // Quintic ease-out: progress 0.5 gives 1 - 0.5^5 = 0.96875, so most of the motion happens
        // early; from 0 to 1 with width 400, that places the view at 387.5 px.
        float easedProgress = (float) (1 - Math.pow(1 - progress, 5)); // ease-out
        float currentValue = startValue + (endValue - startValue) * easedProgress;

        applyTranslation(currentValue);
    }

    @Override
    public void start() {
        // start builds a new animator on every call.
        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.addUpdateListener(new TranslateUpdateListener());
        animator.setInterpolator(new EaseOutInterpolator());
        animator.setDuration(mainDuration);
        animator.setStartDelay(startDelay);
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            // end() jumps to endValue through the listener.
            animator.end();
        }
    }

    @Override
    public void init() {
    }

    public final void applyTranslation(float value) {
        if (direction == Axis.X) {
            // If reset never ran, viewWidth is 0 and the translation stays 0.
            view.setTranslationX(value * viewWidth);
        } else if (direction == Axis.Y) {
            view.setTranslationY(value * viewHeight);
        }
    }

    public class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float animatedValue = (float) animation.getAnimatedValue();
            applyTranslation(animatedValue);
        }
    }

    public class EaseOutInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // The same curve as applyFrame, so both paths move alike.
            return (float) (1 - Math.pow(1 - input, 5));
        }
    }
}
