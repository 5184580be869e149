/*
 * Reveals the view by growing a rectangular clip from one edge while scaling photoView from
 * startScale down to endScale. Live playback uses two ValueAnimators: clip size with a cubic
 * ease-out, and scale in a straight line. applyFrame computes the same state for a given time.
 * Both routes go through clipTo, which rebuilds clipPath, and draw applies it. reset must run
 * after layout so that size holds the view's height or width and the clip starts empty.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.Interpolator;

/**
 * <p>
 * 清楚路径 + 缩放...
 */
public class DirectionalClipEffect extends AnimationController {

    // from 0 to size
    public ValueAnimator sizeAnimator;
    public Path clipPath;
    public float startScale = 1.15f;
    public float endScale = 1;
    public int size;
    public Direction direction;
    public ValueAnimator scaleAnimator;

    /**
     * Rebuilds clipPath as a rectangle of depth size, anchored at the edge the reveal starts from.
     * For example, BOT_TO_TOP in a 200-high view with size 50 keeps the band y 150..200.
     */
    public final void clipTo(float size, Direction dir) {
        clipPath.reset();
        Path path;
        RectF rect;
        if (dir == Direction.TOP_TO_BOT) {
            path = clipPath;
            rect = new RectF(0, 0, view.getWidth(), size);
        } else if (dir == Direction.BOT_TO_TOP) {
            path = clipPath;
            rect = new RectF(0, view.getHeight() - size, view.getWidth(),
                    view.getHeight());
        } else if (dir == Direction.LEFT_TO_RIGHT) {
            path = clipPath;
            rect = new RectF(0, 0, size, view.getHeight());
        } else {
            if (dir == Direction.RIGHT_TO_LEFT) {
                path = clipPath;
                rect = new RectF(view.getWidth() - size, 0, view.getWidth(),
                        view.getHeight());
            } else {
                path = null;
                rect = null;
            }
            view.invalidate();
        }
        path.addRoundRect(rect, 0, 0, Path.Direction.CW);
        view.invalidate();
    }


    /**
     * Each of these will clip the text in a different direction.
     */
    public DirectionalClipEffect(int loopDelay, int duration, int delay, Direction direction) {
        super(loopDelay, duration, delay);
        this.direction = direction;
        Log.e("v25_onAnimationUpdate","---t35--"+this.direction);
    }

    @Override
    public void init() {
        clipPath = new Path();
        clipPath.addRoundRect(new RectF(0, 0, 0, 0), 0, 0,
                Path.Direction.CW);
        view.invalidate();
    }

    @Override
    public void reset() {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, 0, 0), 0, 0,
                Path.Direction.CW);
        view.invalidate();
        // Vertical directions reveal over the view's height and horizontal ones over its width, so
        // size is the fully open depth.
        if (direction == Direction.BOT_TO_TOP || direction == Direction.TOP_TO_BOT) {
            size = view.getHeight();
        } else {
            size = view.getWidth();
        }
    }

    @Override
    public void applyFrame(int time) {
        int elapsed = time - startDelay;
        if (elapsed >= 0) {
            // Cubic ease-out of the clamped fraction: with mainDuration 1000 and elapsed 500,
            // 1-(0.5)^3 = 0.875 of size is revealed. Before startDelay the clip is left unchanged.
            clipTo((float) (1.0 - Math.pow(1.0f - Math.min((float) elapsed / mainDuration, 1.0f), 3.0)) * size, direction);
        }
        // Scale goes linearly from startScale to endScale over secondaryDuration, then stays as it is.
        if (time <= secondaryDuration) {
            // Example: startScale 1.15, endScale 1 and time at half of secondaryDuration give
            // 1.15-0.15*0.5 = 1.075.
            float f = startScale - (startScale - endScale) * ((float) time / secondaryDuration);
            photoView.setScaleX(f);
            photoView.setScaleY(f);
        }
    }

    @Override
    public void start() {
        if (sizeAnimator == null) {
            // The target size and start delay are captured only when the animator is first built,
            // so later changes to size or startDelay do not reach a reused animator. Only the
            // duration is reapplied on each start.
            sizeAnimator = ValueAnimator.ofFloat(0, size);
            sizeAnimator.addUpdateListener(new ClipUpdateListener());
            sizeAnimator.setStartDelay(startDelay);
            sizeAnimator.setInterpolator(new EaseOutInterpolator());
        }
        sizeAnimator.setDuration(mainDuration);
        sizeAnimator.start();
        if (scaleAnimator == null) {
            scaleAnimator = ValueAnimator.ofFloat(startScale, endScale);
            scaleAnimator.addUpdateListener(new ScaleUpdateListener());
        }
        scaleAnimator.setDuration(secondaryDuration);
        scaleAnimator.start();

    }

    @Override
    public void stop() {
        if (sizeAnimator != null) {
            sizeAnimator.end();
        }
        if (scaleAnimator != null) {
            scaleAnimator.end();
        }
    }


    public class EaseOutInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float f) {
            // Same curve as applyFrame: f=0.5 maps to 0.875.
            return (float) (1.0d - Math.pow(1.0f - f, 3.0d));
        }
    }

    public class ClipUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float size = (Float) animation.getAnimatedValue();
            // The animated value has already gone through EaseOutInterpolator, so it is passed to
            // clipTo directly as a pixel depth.
            clipTo(size, direction);
        }
    }

    public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float f = (Float) animation.getAnimatedValue();
            photoView.setScaleX(f);
            photoView.setScaleY(f);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Draw calls before init() skip the clip.
        if (clipPath != null)
            canvas.clipPath(clipPath);

    }

}
