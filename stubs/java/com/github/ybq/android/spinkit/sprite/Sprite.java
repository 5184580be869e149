// Stand-in for Android-SpinKit's com.github.ybq.android.spinkit.sprite.Sprite: an animated drawable driven by a looping ValueAnimator.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public abstract class Sprite extends Drawable implements ValueAnimator.AnimatorUpdateListener, Animatable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;
    private ValueAnimator animator;
    /** Animation position in [0, 1). */
    protected float fraction;

    /** Length of one animation cycle in milliseconds. */
    protected long getDuration() {
        return 1200;
    }

    /** Draws one frame at the current {@link #fraction} inside getBounds(). */
    protected abstract void drawSelf(Canvas canvas, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        // The colour is fixed to white on every draw, whereas SpinKit's Sprite draws in a colour
        // that can be set through setColor.
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        drawSelf(canvas, paint);
    }

    @Override
    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(getDuration());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this);
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.end();
            fraction = 0f;
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fraction = (Float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
