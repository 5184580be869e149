package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.animation.Interpolator;

/**
 * Scales an outer view and an inner view in opposite directions while clipping the outer one to a
 * rectangle, either frame by frame through applyFrame or in real time through start.
 */
public class ClipScaleEffect extends AnimationController {

    public Path clipPath;
    public float innerScaleStart = 1.15f;
    public float innerScaleEnd = 1;
    public float outerScaleStart = 0;
    public float outerScaleEnd = 0;
    public int clipWidth = 0;
    public int clipHeight = 0;
    public ValueAnimator scaleAnimator;
    public ValueAnimator innerScaleAnimator;

    public ClipScaleEffect(int loopDelay, int duration, int startDelay, float scaleFrom, float scaleTo) {
        super(loopDelay, duration, startDelay);
        outerScaleStart = scaleFrom;
        outerScaleEnd = scaleTo;
    }


    @Override
    public void draw(Canvas canvas) {
        if (clipPath != null) {
            canvas.clipPath(clipPath);
        }
    }

    @Override
    public void reset() {
        // The size is captured once from the outer view, so later calls keep the first non-zero
        // width even if the view is resized; a view with zero width is measured again next time.
        if (clipWidth == 0) {
            clipWidth = view.getWidth();
            clipHeight = view.getHeight();
        }

        // init must have run first, otherwise clipPath is null here and this throws.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, clipWidth, clipHeight), 0, 0, Path.Direction.CW);
        view.invalidate();

        // Resets both views to their start scales so a restart does not begin from the last
        // frame's values.
        view.setScaleX(outerScaleStart);
        view.setScaleY(outerScaleStart);
        photoView.setScaleX(innerScaleStart);
        photoView.setScaleY(innerScaleStart);
    }

    @Override
    public void applyFrame(int frame) {
        // The outer scale holds its start value until startDelay frames have passed; progress is
        // clamped at 1 so frames past the end keep the end scale.
        int frameStart = frame - startDelay;
        if (frameStart >= 0) {
            float progress = frameStart / (mainDuration * 1f);
            progress = Math.min(progress, 1);
            // With progress 0.5 the ease gives 1 - 0.5^3 = 0.875, so from 0 to 1 the scale is
            // already 0.875 halfway through.
            float scaleVal = outerScaleStart + (float) easeOutCubicReversed(progress) * (outerScaleEnd - outerScaleStart);
            view.setScaleX(scaleVal);
            view.setScaleY(scaleVal);
        }

        // The inner scale runs linearly from frame 0 with no delay and stops updating after
        // secondaryDuration, leaving the last value set.
        if (frame <= secondaryDuration) {
            float progress = frame / (secondaryDuration * 1f);
            float scaleVal = innerScaleStart - (innerScaleStart - innerScaleEnd) * progress;
            photoView.setScaleX(scaleVal);
            photoView.setScaleY(scaleVal);
        }
    }

    /**
     * Cubic ease-out: fast start, slow finish; 0 maps to 0 and 1 maps to 1.
     */
    private double easeOutCubicReversed(double val) {
        return 1 - Math.pow(1 - val, 3);
    }

    @Override
    public void start() {
        // The real-time path uses a sixth-power ease, steeper than the cubic one in applyFrame,
        // so the two paths do not produce identical curves.
        scaleAnimator = ValueAnimator.ofFloat(outerScaleStart, outerScaleEnd);
        scaleAnimator.addUpdateListener(new OuterScaleListener());
        scaleAnimator.setDuration(mainDuration);
        scaleAnimator.setStartDelay(startDelay);
        scaleAnimator.setInterpolator(new EaseOutInterpolator());
        scaleAnimator.start();

        innerScaleAnimator = ValueAnimator.ofFloat(innerScaleStart, innerScaleEnd);
        innerScaleAnimator.addUpdateListener(new InnerScaleListener());
        innerScaleAnimator.setDuration(secondaryDuration);
        innerScaleAnimator.start();
    }

    @Override
    public void stop() {
        if (scaleAnimator !=  null) {
            // end() rather than cancel() jumps both views to their end scales.
            scaleAnimator.end();
        }
        if (innerScaleAnimator != null) {
            innerScaleAnimator.end();
        }
    }

    @Override
    public void init() {
        clipPath = new Path();
    }

    public class OuterScaleListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float scaleVal = (float) valueAnimator.getAnimatedValue();
            view.setScaleX(scaleVal);
            view.setScaleY(scaleVal);
        }
    }

    public class InnerScaleListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float scaleVal = (float) valueAnimator.getAnimatedValue();
            photoView.setScaleX(scaleVal);
            photoView.setScaleY(scaleVal);
        }
    }

    /**
     * Ease-out of power six: at v = 0.5 it returns 1 - 0.5^6 ≈ 0.984.
     */
    public class EaseOutInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float v) {
            return (float) (1 - Math.pow(1 - v, 6));
        }
    }

}
