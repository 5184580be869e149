package app.sticker.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.Interpolator;

public abstract class Sticker {
    public final Matrix matrix = new Matrix();

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public abstract void drawContent(Canvas canvas, Matrix matrix, Paint paint, float x, float y, float rotation, float percentAnimated);

    public int alpha;

    public float initialX, currentRotation;

    public long ttl;
    public Long millisToTargetRotationalVelocity;
    public Long millisToTargetVelocityY;

    public Long millisToTargetVelocityX;

    public abstract int getIntrinsicWidth();

    public abstract int getIntrinsicHeight();

    public Rect clipBounds;
    public Interpolator interpolator;

    public Float targetRotationalVelocity, targetVelocityX, targetVelocityY;



    public boolean started;
    public boolean terminated;
    public float rotationalAcceleration;
    public final float[] pointBuffer = new float[2];


    public float accelerationX, accelerationY, initialRotation, initialRotationalVelocity, initialVelocityX, initialVelocityY, initialY;
    public float currentX, currentY;
    /**
     * Time to live in ms, and the share of it already played (0 to 1).
     */
    public float lifeMillis, percentAnimated;
    public float rotationAcceleration, scaleSpeed;
    public long timestamp;
    /**
     * Returns the time until start reaches max (moving up) or min (moving down), or Long.MAX_VALUE
     * if it never does.
     */
    public static long timeUntilPosition(float start, float velocity, float acceleration, Long duration, Float targetVelocity, int min, int max) {
        if(acceleration == 0) {
            // With a duration, motion after that time is linear at targetVelocity, so
            // targetVelocity sets the direction; for example start 0, targetVelocity 2, max 100
            // gives 50.
            float p = duration != null ? targetVelocity : velocity;
            int target = p > 0 ? max : min;
            if(p == 0) return Long.MAX_VALUE;

            // A non-positive result means the bound lies behind the motion, reported as never.
            double rs = (target - start) / p;
            return rs > 0 ? (long) rs : Long.MAX_VALUE;
        } else {
            double v1, v2;
            int target = acceleration > 0 ? max : min;
            if (duration != null && duration >= 0) {
                // Subtracts the distance covered during the accelerated phase; the rest is covered
                // at targetVelocity speed, and duration is added back to get total time.
                final double v = target - start -(velocity * duration);
                v1 = (v - (0.5 * acceleration *  duration * duration) + (duration * targetVelocity))
                        / targetVelocity;
                return v1 > 0 ? (long) v1 : Long.MAX_VALUE;
            }
            else {
                // Solves start + v t + a t^2 / 2 = target; a negative discriminant means the bound
                // is never reached.
                final double v = 2 * acceleration * target - 2 * acceleration * start +
                        velocity * velocity;
                if(v>=0) {
                    double sqrt = Math.sqrt(v);
                    // The smaller positive root is tried first so the earliest crossing wins.
                    v1 = (-sqrt - velocity) / acceleration;
                    if (v1 > 0) return (long) v1;
                    v2  = (sqrt - velocity)/ acceleration;
                    if (v2 > 0) return (long) v2;
                }
                return Long.MAX_VALUE;
            }
        }
    }


    /**
     * Null threshold means no limit and yields null; a past threshold gives 0.
     */
    public static Long timeUntilThreshold(Float targetVelocity, float initialVelocity, float acceleration) {
        if(targetVelocity == null) return null;
        float threshold = targetVelocity;
        if(acceleration != 0) {
            long rs = (long) ((threshold - initialVelocity) / acceleration);
            return rs > 0 ? rs : 0;
        } else return threshold < initialVelocity ? 0L : null;
    }

    /**
     * Before time, position follows constant acceleration; after it, motion continues linearly at
     * targetVelocity. out[0] is position, out[1] velocity.
     */
    public final void computePosition(float[] out, long t, float pos, float v, float a, Long time, Float targetVelocity) {
        if (time != null && t >= time) {
            out[0] = pos + (v * time) + (0.5f * a * time * time) + (targetVelocity * (t - time));
            // Past time, velocity equals the linear rate, matching position.
            out[1] = targetVelocity;
        } else {
            out[0] = pos + (v * t) + (0.5f * a * t * t);
            out[1] = v + a * t;
        }
    }

    public final void drawSticker(Canvas canvas, float x, float y, float rotation, float percentAnimated) {
        // Save and restore bracket the clip so it does not leak into later stickers.
        canvas.save();
        canvas.clipRect(clipBounds);


        // The shared matrix is reset each draw because drawContent applies its transforms on top
        // of it.
        matrix.reset();

        paint.setAlpha(this.alpha);

        drawContent(canvas, matrix, paint, x, y, rotation, percentAnimated);
        canvas.restore();
    }

}
