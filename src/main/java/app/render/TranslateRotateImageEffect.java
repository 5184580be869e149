/*
 * Rotates the attached view from rotateStart to rotateEnd degrees while sliding it along one axis
 * by a fraction of its size, both over the same delay and duration. start plays two ValueAnimators
 * side by side. applyFrame instead cancels them and sets both values from a frame tick with linear
 * progress. reset caches the view size and puts rotation and translation at their start values; it
 * must come before translation for the size scaling to apply.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.util.Log;

public class TranslateRotateImageEffect extends AnimationController {

    public ValueAnimator rotateAnimator;
    public ValueAnimator translateAnimator;
    /**
     * Degrees, applied through setRotation.
     */
    public float rotateStart;
    public float rotateEnd;

    public Axis direction;
    /**
     * Fractions of the view's width or height.
     */
    public float translateStart;
    public float translateEnd;

    public int viewWidth;
    public int viewHeight;

    public TranslateRotateImageEffect(int createdAt, int offSetAt, int durationAt, float rotateFrom, float rotateTo, Axis axis, float translateFrom, float translateTo) {
        super(createdAt, offSetAt, durationAt);
        rotateStart = rotateFrom;
        rotateEnd = rotateTo;
        direction = axis;
        translateStart = translateFrom;
        translateEnd = translateTo;

        Log.e("y25__onAnimationUpdate", "---f--" + rotateFrom + "--sm_-" + rotateTo + "--s35--" + axis + "--f3--" + translateFrom + "--f4--" + translateTo);
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void reset() {
        // The size is cached on the first reset that sees a non-zero width.
        if (viewWidth == 0) {
            viewWidth = view.getWidth();
            viewHeight = view.getHeight();
        }
        // Sets the start pose so the view begins there before any animation.
        view.setRotation(rotateStart);
        applyTranslation(translateStart);
    }

    @Override
    public void applyFrame(int tick) {
        // Cancelled so the animators cannot overwrite manually stepped frames.
        if (rotateAnimator != null) rotateAnimator.cancel();
        if (translateAnimator != null) translateAnimator.cancel();

        int rawTime = tick - startDelay;
        // Before the start delay nothing changes.
        if (rawTime < 0) return;

        float progress = Math.min((float) rawTime / (float) mainDuration, 1.0f);

        // Rotation
        float rotation = rotateStart + (rotateEnd - rotateStart) * progress;
        // With rotation 0 to 90, duration 1000, delay 200 and tick 700, progress is 0.5, giving
        // 45°.
        view.setRotation(rotation);

        // Translation
        int rawTime1 = tick - startDelay;
        if (rawTime1 < 0) {
            return;
        }

        float progress1 = Math.min((float) rawTime1 / (float) mainDuration, 1.0f);
        // Uses the same progress as the rotation; translating 0 to 1 on X with width 300 gives 150
        // px at progress 0.5.
        float currentValue = translateStart + (translateEnd - translateStart) * progress1;

        applyTranslation(currentValue);
    }

    @Override
    public void start() {
        // Each animator is created once and reused; duration and delay are reapplied on every
        // start.
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofFloat(rotateStart, rotateEnd);
            rotateAnimator.addUpdateListener(new RotateUpdateListener());
        }
        // No interpolator is set, so ValueAnimator's default applies rather than the linear
        // progress of applyFrame.
        rotateAnimator.setDuration(mainDuration);
        rotateAnimator.setStartDelay(startDelay);

        if (translateAnimator == null) {
            translateAnimator = ValueAnimator.ofFloat(translateStart, translateEnd);
            translateAnimator.addUpdateListener(new TranslateUpdateListener());
        }
        translateAnimator.setDuration(mainDuration);
        translateAnimator.setStartDelay(startDelay);

        // Started back to back with the same settings, so they run together.
        rotateAnimator.start();
        translateAnimator.start();
    }

    @Override
    public void stop() {
        // end() sets both animators to their end values.
        if (rotateAnimator != null) rotateAnimator.end();
        if (translateAnimator != null) translateAnimator.end();
    }

    @Override
    public void init() {
    }

    public class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float animatedValue = (float) animation.getAnimatedValue();
            applyTranslation(animatedValue);
        }
    }

    public class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float rotation = (float) animation.getAnimatedValue();
            view.setRotation(rotation);
        }
    }

    public final void applyTranslation(float value) {
        if (direction == Axis.X) {
            // Multiplies the fraction by the cached size, which is 0 until reset has run.
            view.setTranslationX(value * viewWidth);
        } else if (direction == Axis.Y) {
            view.setTranslationY(value * viewHeight);
        }
    }
}
