// Stand-in for ColorSeekBar (com.rtugeek.android.colorseekbar.ColorSeekBar): a colour strip with an optional alpha strip.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int[] COLOR_SEEDS = {0xFF000000, 0xFF9900FF, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF,
            0xFFFF0000, 0xFFFF00FF, 0xFFFF6600, 0xFFFFFF00, 0xFFFFFFFF, 0xFF000000};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxPosition = 100;
    private int colorBarPosition;
    private int alphaBarPosition;
    private boolean showAlphaBar;
    private float thumbHeight;
    private int disabledColor = Color.GRAY;
    private OnColorChangeListener onColorChangeListener;
    private boolean movingAlpha;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbHeight = dp(20);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setMaxPosition(int value) {
        maxPosition = Math.max(1, value);
        colorBarPosition = Math.min(colorBarPosition, maxPosition);
        invalidate();
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        requestLayout();
        invalidate();
    }

    public void setThumbHeight(float dpValue) {
        thumbHeight = dp(dpValue);
        requestLayout();
        invalidate();
    }

    public void setDisabledColor(int color) {
        disabledColor = color;
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    /** Moves the thumb to the position whose colour is nearest to the given one; its alpha sets the alpha bar. */
    public void setColor(int color) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int position = 0; position <= maxPosition; position++) {
            int c = pickColor(position);
            long dr = Color.red(c) - Color.red(color);
            long dg = Color.green(c) - Color.green(color);
            long db = Color.blue(c) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = position;
            }
        }
        colorBarPosition = best;
        if (showAlphaBar) {
            alphaBarPosition = 255 - Color.alpha(color);
        }
        invalidate();
        notifyListener();
    }

    /** The colour under the thumb, with the alpha bar's alpha when that bar is shown. */
    public int getColor() {
        int color = pickColor(colorBarPosition);
        if (showAlphaBar) {
            return Color.argb(255 - alphaBarPosition, Color.red(color), Color.green(color), Color.blue(color));
        }
        return color;
    }

    private int pickColor(int position) {
        float unit = (float) position / maxPosition;
        if (unit <= 0) {
            return COLOR_SEEDS[0];
        }
        if (unit >= 1) {
            return COLOR_SEEDS[COLOR_SEEDS.length - 1];
        }
        float p = unit * (COLOR_SEEDS.length - 1);
        int i = (int) p;
        float f = p - i;
        int c0 = COLOR_SEEDS[i];
        int c1 = COLOR_SEEDS[i + 1];
        return Color.rgb(mix(Color.red(c0), Color.red(c1), f), mix(Color.green(c0), Color.green(c1), f),
                mix(Color.blue(c0), Color.blue(c1), f));
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    private float barLeft() {
        return thumbHeight / 2 + getPaddingLeft();
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbHeight / 2;
    }

    private float barHeight() {
        return thumbHeight / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = showAlphaBar ? 2 : 1;
        int height = (int) (thumbHeight * rows + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft();
        float right = barRight();
        if (right <= left) {
            return;
        }
        float centerY = getPaddingTop() + thumbHeight / 2;
        RectF bar = new RectF(left, centerY - barHeight() / 2, right, centerY + barHeight() / 2);
        paint.setStyle(Paint.Style.FILL);
        if (isEnabled()) {
            paint.setShader(new LinearGradient(left, 0, right, 0, COLOR_SEEDS, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            paint.setColor(disabledColor);
        }
        canvas.drawRoundRect(bar, barHeight() / 2, barHeight() / 2, paint);
        paint.setShader(null);
        float x = left + (right - left) * colorBarPosition / maxPosition;
        paint.setColor(isEnabled() ? pickColor(colorBarPosition) : disabledColor);
        canvas.drawCircle(x, centerY, thumbHeight / 2, paint);
        if (showAlphaBar) {
            float alphaY = centerY + thumbHeight;
            int color = pickColor(colorBarPosition) & 0xFFFFFF;
            RectF alphaBar = new RectF(left, alphaY - barHeight() / 2, right, alphaY + barHeight() / 2);
            paint.setShader(new LinearGradient(left, 0, right, 0, color | 0xFF000000, color, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(alphaBar, barHeight() / 2, barHeight() / 2, paint);
            paint.setShader(null);
            paint.setColor(getColor());
            canvas.drawCircle(left + (right - left) * alphaBarPosition / 255f, alphaY, thumbHeight / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float left = barLeft();
        float right = barRight();
        float fraction = right > left ? Math.max(0, Math.min(1, (event.getX() - left) / (right - left))) : 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            movingAlpha = showAlphaBar && event.getY() > getPaddingTop() + thumbHeight;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (movingAlpha) {
                    alphaBarPosition = Math.round(fraction * 255);
                } else {
                    colorBarPosition = Math.round(fraction * maxPosition);
                }
                invalidate();
                notifyListener();
                return true;
            default:
                return true;
        }
    }

    private void notifyListener() {
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
        }
    }
}
