// Stand-in for CrystalRangeSeekbar's com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar: a two-thumb range bar (fixed gap supported).
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    public static final class DataType {
        public static final int LONG = 0;
        public static final int DOUBLE = 1;
        public static final int INTEGER = 2;
        public static final int FLOAT = 3;
        public static final int SHORT = 4;
        public static final int BYTE = 5;
    }

    private static final float NO_FIXED_GAP = -1f;

    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float minStartValue = 0f;
    private float maxStartValue = 100f;
    private float fixGap = NO_FIXED_GAP;
    private int dataType = DataType.INTEGER;
    private int barColor = Color.GRAY;
    private int barHighlightColor = Color.BLACK;
    private int leftThumbColor = Color.BLACK;
    private int rightThumbColor = Color.BLACK;
    private int leftThumbColorPressed = Color.DKGRAY;
    private int rightThumbColorPressed = Color.DKGRAY;

    /** Selected positions as percent (0..100) of the range. */
    private double normalizedMin = 0d;
    private double normalizedMax = 100d;
    /** Fixed gap in percent, or NO_FIXED_GAP. */
    private double fixGapPercent = NO_FIXED_GAP;
    /** 0 none, 1 left thumb, 2 right thumb. */
    private int pressedThumb;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    /**
     * With no (Context, AttributeSet) constructor, this stub can't be inflated from XML, unlike
     * the library's view.
     */
    public CrystalRangeSeekbar(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    public CrystalRangeSeekbar setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public CrystalRangeSeekbar setBarColor(int barColor) {
        this.barColor = barColor;
        return this;
    }

    public CrystalRangeSeekbar setBarHighlightColor(int barHighlightColor) {
        this.barHighlightColor = barHighlightColor;
        return this;
    }

    public CrystalRangeSeekbar setLeftThumbColor(int color) {
        this.leftThumbColor = color;
        return this;
    }

    public CrystalRangeSeekbar setLeftThumbHighlightColor(int color) {
        this.leftThumbColorPressed = color;
        return this;
    }

    public CrystalRangeSeekbar setRightThumbColor(int color) {
        this.rightThumbColor = color;
        return this;
    }

    public CrystalRangeSeekbar setRightThumbHighlightColor(int color) {
        this.rightThumbColorPressed = color;
        return this;
    }

    /** Takes the values set through the setters into effect. */
    public void apply() {
        float range = maxValue - minValue;
        fixGapPercent = NO_FIXED_GAP;
        if (fixGap != NO_FIXED_GAP && range > 0) {
            fixGapPercent = Math.min(fixGap, range) / range * 100d;
        }
        normalizedMin = toNormalized(minStartValue);
        normalizedMax = toNormalized(maxStartValue);
        if (fixGapPercent != NO_FIXED_GAP) {
            normalizedMax = Math.min(100d, normalizedMin + fixGapPercent);
            normalizedMin = normalizedMax - fixGapPercent;
        }
        invalidate();
        notifyChanged();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.onRangeSeekbarChangeListener = listener;
        notifyChanged();
    }

    public Number getSelectedMinValue() {
        return formatValue(toValue(normalizedMin));
    }

    public Number getSelectedMaxValue() {
        return formatValue(toValue(normalizedMax));
    }

    private void notifyChanged() {
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private double toNormalized(float value) {
        float range = maxValue - minValue;
        if (range == 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(100d, (value - minValue) / range * 100d));
    }

    private double toValue(double normalized) {
        return minValue + normalized / 100d * (maxValue - minValue);
    }

    private Number formatValue(double value) {
        switch (dataType) {
            case DataType.LONG:
                return Math.round(value);
            case DataType.DOUBLE:
                return value;
            case DataType.FLOAT:
                return (float) value;
            case DataType.SHORT:
                return (short) Math.round(value);
            case DataType.BYTE:
                return (byte) Math.round(value);
            default:
                return (int) Math.round(value);
        }
    }

    private float thumbRadius() {
        return 10f * density;
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float barWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius());
    }

    private float toScreen(double normalized) {
        return (float) (barLeft() + normalized / 100d * barWidth());
    }

    private double screenToNormalized(float x) {
        return Math.max(0d, Math.min(100d, (x - barLeft()) / barWidth() * 100d));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (thumbRadius() * 2 + getPaddingTop() + getPaddingBottom());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float barHeight = 4f * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(barColor);
        rect.set(barLeft(), cy - barHeight / 2, barLeft() + barWidth(), cy + barHeight / 2);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);
        paint.setColor(barHighlightColor);
        rect.set(toScreen(normalizedMin), cy - barHeight / 2, toScreen(normalizedMax), cy + barHeight / 2);
        canvas.drawRect(rect, paint);
        paint.setColor(pressedThumb == 1 ? leftThumbColorPressed : leftThumbColor);
        canvas.drawCircle(toScreen(normalizedMin), cy, thumbRadius(), paint);
        paint.setColor(pressedThumb == 2 ? rightThumbColorPressed : rightThumbColor);
        canvas.drawCircle(toScreen(normalizedMax), cy, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float dMin = Math.abs(x - toScreen(normalizedMin));
                float dMax = Math.abs(x - toScreen(normalizedMax));
                // Any touch grabs the nearer thumb and moves it to the touch, and a tie goes to
                // the left thumb; the library reacts only to touches on a thumb.
                pressedThumb = dMin <= dMax ? 1 : 2;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTouch(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != 0) {
                    trackTouch(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != 0) {
                    trackTouch(x);
                }
                pressedThumb = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTouch(float x) {
        double value = screenToNormalized(x);
        if (fixGapPercent != NO_FIXED_GAP) {
            // both thumbs move together, keeping the fixed distance
            if (pressedThumb == 1) {
                normalizedMin = Math.min(value, 100d - fixGapPercent);
                normalizedMax = normalizedMin + fixGapPercent;
            } else {
                normalizedMax = Math.max(value, fixGapPercent);
                normalizedMin = normalizedMax - fixGapPercent;
            }
        } else if (pressedThumb == 1) {
            normalizedMin = Math.min(value, normalizedMax);
        } else {
            normalizedMax = Math.max(value, normalizedMin);
        }
        invalidate();
        notifyChanged();
    }
}
