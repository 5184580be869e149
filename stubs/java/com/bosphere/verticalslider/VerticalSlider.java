// Stand-in for android-verticalslider (com.bosphere.verticalslider.VerticalSlider): a vertical slider reporting progress 0..1 (bottom to top).
package com.bosphere.verticalslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalSlider extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private OnSliderProgressChangeListener listener;

    public interface OnSliderProgressChangeListener {
        void onSliderProgressChanged(float progress);
    }

    /**
     * Only the standard View attributes apply here; the library also reads its own slider
     * attributes, such as colors.
     */
    public VerticalSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSliderProgressChangeListener(OnSliderProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value, boolean notifyListener) {
        progress = Math.max(0f, Math.min(1f, value));
        invalidate();
        if (notifyListener && listener != null) {
            listener.onSliderProgressChanged(progress);
        }
    }

    private float thumbRadius() {
        return Math.max(1f, Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight()) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float top = getPaddingTop() + radius;
        float bottom = getHeight() - getPaddingBottom() - radius;
        if (bottom <= top) {
            return;
        }
        float y = bottom - (bottom - top) * progress;
        paint.setStrokeWidth(Math.max(2f, radius / 2));
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(cx, top, cx, y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(cx, y, cx, bottom, paint);
        canvas.drawCircle(cx, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float radius = thumbRadius();
            float top = getPaddingTop() + radius;
            float bottom = getHeight() - getPaddingBottom() - radius;
            float value = bottom > top ? (bottom - event.getY()) / (bottom - top) : 0f;
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            setProgress(value, true);
        }
        return true;
    }
}
