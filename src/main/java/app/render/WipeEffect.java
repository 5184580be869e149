/*
 * Reveals content by sweeping a straight rectangular clip across it in one direction. initClip
 * picks start and end edges from width and height. Both the ValueAnimator path and the scrubbing
 * update(time) path feed a position through the same two-part cubic curve into drawWipe, which
 * rebuilds clipPath and paints it onto canvas. update cancels a running animator so that scrubbed
 * frames are not overwritten.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.Interpolator;

/*
思路就在华丽的路径上...
不是由里而外的刷油漆 而是笔直的平行刷

思路 创建一个矩形 移动路径 ...
 */

public class WipeEffect extends BlinkGlowEffect {

    public ValueAnimator animator;

    public Direction direction;
    public int startSize;
    public int endSize;

    /**
     * @param dir        滑动呢方向
     */
    public WipeEffect(int duration, int startDelay, Direction dir) {
        super();
        this.duration = duration;
        this.startDelay = startDelay;
        this.direction = dir;
    }


    @Override
    public void initClip() {
        // Sizes are edge coordinates: left-to-right goes from x=0 to x=width, right-to-left from
        // width back to 0, and the vertical directions work the same way.
        if (direction == Direction.LEFT_TO_RIGHT) {
            startSize = 0;
            endSize = width;
        } else if (direction == Direction.RIGHT_TO_LEFT) {
            startSize = width;
            endSize = 0;
        } else if (direction == Direction.BOT_TO_TOP) {
            startSize = height;
            endSize=0;
        } else if (direction == Direction.TOP_TO_BOT) {
            startSize = 0;
            endSize = height;
        }
    }

    @Override
    public void update(int time) {
        if (animator != null && animator.isRunning())
            animator.cancel();
        // Outside the window from startDelay to startDelay+duration, the last drawn wipe is kept
        // as it is.
        time -= startDelay;
        if (time < 0) {

        } else if (time > duration) {

        } else {
            float time2 = ((float) time) / ((float) duration);
            float n;


            // Fast-finishing curve split at the midpoint, with both halves meeting at 0.7: t=0.25
            // gives 0.0875 and t=0.75 gives 0.9625. Left to right at width 400, that is 35 px and
            // 385 px.
            if (time2 < 0.5f) {
                n = (float) (Math.pow(time2 * 2, 3) * 0.7);
            } else {
                n = (float) (1.0 - Math.abs(Math.pow(2 - time2 * 2, 3)) * 0.3);
            }
            drawWipe(startSize + (endSize - startSize) * n);
        }
    }

    @Override
    public void startAnimators() {
        if (animator == null) {
            // Start and end sizes are captured when the animator is first built, so a later
            // initClip with new dimensions does not change a reused animator.
            animator = ValueAnimator.ofFloat(startSize, endSize);
            animator.addUpdateListener(new WipeUpdateListener());
            animator.setInterpolator(new WipeInterpolator());
        }
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.start();
    }

    @Override
    public void cancelAnimators() {

        if ( animator!= null && animator.isRunning())
            animator.end();
    }


    public class WipeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float right = (Float) animation.getAnimatedValue();
            drawWipe(right);
        }
    }

    public class WipeInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float size) {

            // Same curve as update, written on the doubled fraction.
            size *= 2;

            if (size < 1) {
                size = (float) (Math.pow(size, 3) * 0.7);
            } else {
                size = (float) (1.0 - Math.abs(Math.pow(2 - size, 3)) * 0.3);
            }
            return size;
        }
    }


    @Override
    public void createPath() {}

    /**
     * size is the moving edge, and the rectangle spans from it to the edge the wipe began at. For
     * example, RIGHT_TO_LEFT with width 400 and size 300 fills x 300..400.
     */
    public final void drawWipe(float size) {

        Path path = new Path();
        RectF rect = new RectF();
        clipPath.reset();

        if(direction == Direction.LEFT_TO_RIGHT) {
            path=clipPath;
            rect=new RectF(0, 0,  size,height);
        } else if(direction == Direction.RIGHT_TO_LEFT) {
            path=clipPath;
            rect=new RectF(size,0,width,height);
        } else if(direction == Direction.TOP_TO_BOT) {
            path=clipPath;
            rect=new RectF(0, 0,width,size);

        } else {
            if(direction == Direction.BOT_TO_TOP) {
                path=clipPath;
                rect=new RectF(0,size,width,height);
            } else {
                Log.d("lplplp","call out of vaerticall");
            }
            clipPath.close();
            canvas.drawPath(clipPath, paint);
            view.invalidate();
        }

        path.addRoundRect(rect, 0, 0, Path.Direction.CCW);


        clipPath.close();
        canvas.drawPath(clipPath, paint);
        view.invalidate();
    }
}
