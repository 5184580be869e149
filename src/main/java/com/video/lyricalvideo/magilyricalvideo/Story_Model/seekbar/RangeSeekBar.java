/*
 * A horizontal two-thumb range slider: a rounded track between minX and maxX, a highlighted
 * segment between the thumbs, and each thumb's value printed above it to one decimal place.
 * Touches go through a GestureDetector to SeekGestureListener. onDown picks a thumb within a 50px
 * slop, and onScroll moves that thumb, clamped to the track and to the minimum gap, then
 * recomputes values, labels and paths and notifies the listener. Pixel limits and the gap are set
 * in onLayout, so dragging and setProcessLeft/Right depend on a layout pass having run. The
 * listener is always cast to EditTextView.TimeRangeListener, so any other implementation throws
 * ClassCastException.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.EditTextView;

import app.template.ids.TemplateIds;

import java.util.Locale;

public class RangeSeekBar extends View {

    public Rect textBounds;

    public Path leftThumbPath;
    public Path rightThumbPath;
    public Path trackPath;
    public Path selectedTrackPath;

    public Paint trackPaint;
    public Paint selectedTrackPaint;
    public Paint textPaint;
    public Paint thumbPaint;




    /**
     * Thumb centre x positions in pixels, set in onLayout, onScroll and the setters.
     */
    public float leftThumbX;
    public float rightThumbX;
    /**
     * Clamped target position of the dragged thumb. onScroll always points leftLinked and
     * rightLinked at this bar before writing the position through them.
     */
    public float leftLinkedPos;
    public float rightLinkedPos;

    public int trackColor;
    public int selectedTrackColor;
    public int textColor;
    public int thumbColor;

    public String leftText;
    public String rightText;

    public float trackHeight;
    public float thumbHeight;
    public float textSize;
    public float thumbWidth;
    public float stepSize;
    public float maxX;
    public float minX;
    public float maxValue;
    public float minValue;
    /**
     * Selected values measured from 0 at minX, scaled to the span maxValue - minValue, and kept
     * rounded to one decimal.
     */
    public float processLeft;
    public float processRight;
    public float leftTextX;
    public float rightTextX;
    public float textMargin;
    public float textY;
    public float thumbTop;
    public float trackTop;
    public float trackBottom;
    /**
     * Thumb x at the down event. onScroll adds the total finger offset since the down event, not
     * the per-event distance.
     */
    public float dragStartPos;
    public float minGapPx;

    public float thumbRadius;

    public RangeSeekBar rightLinked;
    public RangeSeekBar leftLinked;

    public OnRangeChangeListener listener;

    public RectF leftThumbRect;
    public RectF rightThumbRect;
    // 1 = no thumb, 2 = left thumb, 3 = right thumb
    public int touchedThumb = 1;

    /**
     * The field initializer runs after the View super constructor, so getContext() is already
     * available here.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new SeekGestureListener());

    @Override
    public boolean onTouchEvent(MotionEvent event) {

       // Every event goes to the detector. Returning true claims the whole gesture, so move and up
       // events keep arriving. Each ACTION_UP signals the end of a seek through the listener cast.
       this.gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                ((EditTextView.TimeRangeListener) listener).editTextView.templateView.onRangeSeekEnd();
            }
        }
        return true;
    }

    /**
     * Rebuilds both thumbs as rounded rects centred on their x and thumbWidth wide, and rebuilds
     * the highlighted track from the left thumb x to the right thumb x. The rects are new objects,
     * and onDown hit-tests against them.
     */
    public final void updateThumbs() {
        this.leftThumbPath.reset();
        this.leftThumbRect = new RectF(this.leftThumbX - (this.thumbWidth / 2.0f), this.thumbTop, (this.thumbWidth / 2.0f) + this.leftThumbX, this.thumbTop + this.thumbHeight);
        Path leftPath = this.leftThumbPath;
        RectF leftRect = this.leftThumbRect;
        float f = this.thumbRadius;
        leftPath.addRoundRect(leftRect, f, f, Path.Direction.CCW);
        this.rightThumbPath.reset();
        this.rightThumbRect = new RectF(this.rightThumbX - (this.thumbWidth / 2.0f), this.thumbTop, this.rightThumbX + (this.thumbWidth / 2.0f), this.thumbTop + this.thumbHeight);
        Path rightPath = this.rightThumbPath;
        RectF rightRect = this.rightThumbRect;
        float f2 = this.thumbRadius;
        rightPath.addRoundRect(rightRect, f2, f2, Path.Direction.CCW);
        this.selectedTrackPath.reset();
        this.selectedTrackPath.addRoundRect(new RectF(this.leftThumbX, this.trackTop, this.rightThumbX, this.trackBottom), 10.0f, 10.0f, Path.Direction.CCW);
    }

    /**
     * Example: for a thumb rect spanning x 100..150, touches from x 50 to 200 count as inside,
     * with the same 50px slop vertically.
     */
    public final boolean isTouchInside(MotionEvent event, RectF rectF) {
        return event.getX() >= rectF.left - 50.0f && event.getX() <= rectF.right + 50.0f && event.getY() >= rectF.top - 50.0f && event.getY() <= rectF.bottom + 50.0f;
    }

    public class SeekGestureListener  implements GestureDetector.OnGestureListener {

        @Override
       public boolean onDown(MotionEvent e) {
            // The left thumb is tested first, so it wins where the two slop areas overlap.
            if (RangeSeekBar.this.isTouchInside(e, leftThumbRect)) {
                RangeSeekBar.this.touchedThumb = 2;
                RangeSeekBar.this.dragStartPos = RangeSeekBar.this.leftThumbX;
            } else if (RangeSeekBar.this.isTouchInside(e, rightThumbRect)) {
                RangeSeekBar.this.touchedThumb = 3;
                RangeSeekBar.this.dragStartPos = RangeSeekBar.this.rightThumbX;
            } else {
                // A touch outside both thumbs sets 1, so onScroll moves nothing but still
                // recomputes the values and notifies the listener.
                RangeSeekBar.this.touchedThumb = 1;
                RangeSeekBar.this.dragStartPos = 0.0f;
            }
            if (RangeSeekBar.this.listener == null) {
                return true;
            }
            EditTextView.TimeRangeListener rangeListener = (EditTextView.TimeRangeListener) RangeSeekBar.this.listener;
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                // Example: dragStartPos 120 and a finger 30px right of the down point give a
                // target of 150.
                float deltaX = e2.getX() - e1.getX();
                if (RangeSeekBar.this.touchedThumb == 2) {
                    float newLeftPos = RangeSeekBar.this.dragStartPos + deltaX;
                    // The minX check comes first, then the gap. Example: right thumb at 300 and
                    // minGapPx 40 turn a target of 280 into 260.
                    if (newLeftPos < RangeSeekBar.this.minX) {
                        RangeSeekBar.this.leftLinked = RangeSeekBar.this;
                        RangeSeekBar.this.leftLinkedPos = RangeSeekBar.this.minX;
                    } else if (newLeftPos + RangeSeekBar.this.minGapPx >= RangeSeekBar.this.rightThumbX) {
                        RangeSeekBar.this.leftLinked = RangeSeekBar.this;
                        RangeSeekBar.this.leftLinkedPos = RangeSeekBar.this.rightThumbX - RangeSeekBar.this.minGapPx;
                    } else {
                        RangeSeekBar.this.leftLinked = RangeSeekBar.this;
                        RangeSeekBar.this.leftLinkedPos = newLeftPos;
                    }
                    RangeSeekBar.this.leftLinked.leftThumbX = RangeSeekBar.this.leftLinkedPos;
                } else if (RangeSeekBar.this.touchedThumb == 3) {
                    float newRightPos = RangeSeekBar.this.dragStartPos + deltaX;
                    // Mirror of the left case: maxX is checked first, then the thumb is kept at
                    // least minGapPx right of the left thumb.
                    if (newRightPos > RangeSeekBar.this.maxX) {
                        RangeSeekBar.this.rightLinked = RangeSeekBar.this;
                        RangeSeekBar.this.rightLinkedPos = RangeSeekBar.this.maxX;
                    } else if (newRightPos - RangeSeekBar.this.minGapPx <= RangeSeekBar.this.leftThumbX) {
                        RangeSeekBar.this.rightLinked = RangeSeekBar.this;
                        RangeSeekBar.this.rightLinkedPos = RangeSeekBar.this.leftThumbX + RangeSeekBar.this.minGapPx;
                    } else {
                        RangeSeekBar.this.rightLinked = RangeSeekBar.this;
                        RangeSeekBar.this.rightLinkedPos = newRightPos;
                    }
                    RangeSeekBar.this.rightLinked.rightThumbX = RangeSeekBar.this.rightLinkedPos;
                }
                // Pixel to value: the fraction along the track times the value span, without
                // adding minValue. Example: minX 25, maxX 525, span 10, x 275 gives 0.5 × 10 =
                // 5.0.
                RangeSeekBar.this.processLeft = ((RangeSeekBar.this.leftThumbX - RangeSeekBar.this.minX) / (RangeSeekBar.this.maxX - RangeSeekBar.this.minX)) * (RangeSeekBar.this.maxValue - RangeSeekBar.this.minValue);
                RangeSeekBar.this.processRight = ((RangeSeekBar.this.rightThumbX - RangeSeekBar.this.minX) / (RangeSeekBar.this.maxX - RangeSeekBar.this.minX)) * (RangeSeekBar.this.maxValue - RangeSeekBar.this.minValue);
                // Order matters: values are rounded and label strings built first, then label x
                // positions are measured from the strings, then the paths are rebuilt.
                RangeSeekBar.this.formatProcessValues();
                RangeSeekBar.this.updateLabelPositions();
                RangeSeekBar.this.updateThumbs();
                // Passes true as the last argument, the opposite of the false passed by
                // setProcessLeft and setProcessRight.
                if (RangeSeekBar.this.listener != null) {
                    float f = processLeft;
                    float f2 = processRight;
                    ((EditTextView.TimeRangeListener) RangeSeekBar.this.listener).onRangeChanged(RangeSeekBar.this, f, f2, true);
                }
                RangeSeekBar.this.invalidate();
            } catch (Exception e) {
                Log.e("rangeseekbarrr", "" + e.getMessage());
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * Centres each label on its thumb using the measured text width. textBounds is shared scratch
     * space, and leftText and rightText must already be set by formatProcessValues.
     */
    public final void updateLabelPositions() {
        this.textPaint.getTextBounds(this.leftText, 0, this.leftText.length(), this.textBounds);
        this.leftTextX = this.leftThumbX - (this.textBounds.width() / 2.0f);
        this.textPaint.getTextBounds(this.rightText, 0, this.rightText.length(), this.textBounds);
        this.rightTextX = this.rightThumbX - (this.textBounds.width() / 2.0f);
    }

    /**
     * Rounds to one decimal by formatting and parsing back. Locale.US keeps the decimal separator
     * as '.', which Float.valueOf parses. Example: 3.46 becomes "3.5" and then 3.5.
     */
    public final void formatProcessValues() {
        this.processLeft = Float.valueOf(String.format(Locale.US, "%.1f", this.processLeft));
        this.processRight = Float.valueOf(String.format(Locale.US, "%.1f", this.processRight));
        this.leftText = String.format(Locale.US, "%.1f", this.processLeft);
        this.rightText = String.format(Locale.US, "%.1f", this.processRight);
    }

    public float getProcessLeft() {
        return this.processLeft;
    }

    public float getProcessRight() {
        return this.processRight;
    }

    /**
     * Reads styled attributes by their index in TemplateIds.themeAttrIds, using the second
     * argument of each call as the default when the attribute is absent. recycle is called once
     * all reads are done.
     */
    public RangeSeekBar(Context orig, AttributeSet attrs) {
        super(orig, attrs);
        TypedArray attr = getContext().obtainStyledAttributes(attrs, TemplateIds.themeAttrIds);
        this.textSize = attr.getDimension(8, 10.0f);
        this.textColor = attr.getColor(6, -16777216);
        this.textMargin = attr.getDimension(7, 10.0f);
        this.thumbHeight = attr.getDimension(10, 50.0f);
        this.thumbWidth = attr.getDimension(12, 50.0f);
        this.thumbColor = attr.getColor(9, -1);
        this.thumbRadius = attr.getFloat(11, 10.0f);
        this.trackHeight = attr.getDimension(4, 10.0f);
        this.trackColor = attr.getColor(3, -7829368);
        this.selectedTrackColor = attr.getColor(5, -256);
        this.maxValue = attr.getFloat(0, 10.0f);
        this.minValue = attr.getFloat(1, 0.0f);
        this.stepSize = attr.getFloat(2, 1.0f);
        attr.recycle();
        this.textBounds = new Rect();
        this.trackPaint = new Paint();
        this.trackPaint.setStrokeWidth((float) ((int) this.trackHeight));
        this.trackPaint.setStyle(Paint.Style.FILL);
        this.trackPaint.setStrokeCap(Paint.Cap.ROUND);
        this.trackPaint.setStrokeJoin(Paint.Join.ROUND);
        this.trackPaint.setColor(this.trackColor);
        this.selectedTrackPaint = new Paint();
        this.selectedTrackPaint.setStrokeWidth((float) ((int) this.trackHeight));
        this.selectedTrackPaint.setStyle(Paint.Style.FILL);
        this.selectedTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        this.selectedTrackPaint.setStrokeJoin(Paint.Join.ROUND);
        this.selectedTrackPaint.setColor(this.selectedTrackColor);
        this.textPaint = new Paint();
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
        this.thumbPaint = new Paint();
        this.thumbPaint.setStyle(Paint.Style.FILL);
        this.thumbPaint.setColor(this.thumbColor);
        this.leftThumbPath = new Path();
        this.rightThumbPath = new Path();
        this.trackPath = new Path();
        this.selectedTrackPath = new Path();
        // Vertical layout: a text line and margin sit above the thumbs, the track is centred on
        // the thumbs' middle, and the label baseline is textMargin above the thumbs. Example:
        // textSize 10, margin 10, no padding, thumbHeight 50, trackHeight 10 give thumbTop 20,
        // trackTop 40, trackBottom 50 and textY 10.
        this.thumbTop = this.textSize + this.textMargin + ((float) getPaddingTop());
        this.trackTop = ((this.thumbHeight / 2.0f) + this.thumbTop) - (this.trackHeight / 2.0f);
        this.trackBottom = ((this.thumbHeight / 2.0f) + this.thumbTop) + (this.trackHeight / 2.0f);
        this.textY = this.thumbTop - this.textMargin;
        this.leftThumbRect = new RectF();
        this.rightThumbRect = new RectF();
        // Starts with the whole range selected. minX, maxX and the thumb x values are still 0
        // here, so the paths built below stay at x 0 until onLayout places them.
        this.processLeft = this.minValue;
        this.processRight = this.maxValue;
        formatProcessValues();
        updateLabelPositions();
        updateThumbs();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(this.trackPath, this.trackPaint);
        canvas.drawPath(this.selectedTrackPath, this.selectedTrackPaint);
        canvas.drawPath(this.leftThumbPath, this.thumbPaint);
        canvas.drawPath(this.rightThumbPath, this.thumbPaint);
        canvas.drawText(this.leftText, this.leftTextX, this.textY, this.textPaint);
        canvas.drawText(this.rightText, this.rightTextX, this.textY, this.textPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Thumb centres stay half a thumb width inside the padding. Every layout pass places both
        // thumbs from the current values, so the selection is kept.
        this.minX = (this.thumbWidth / 2.0f) + ((float) getPaddingLeft());
        this.maxX = ((((float) getWidth()) - (this.thumbWidth / 2.0f)) - ((float) getPaddingRight()));
        // Value to pixel, the inverse of the onScroll mapping. Example: minX 25, maxX 525, span
        // 10, value 5 gives 275.
        this.leftThumbX = (((this.processLeft * (this.maxX - this.minX)) / (this.maxValue - this.minValue)) + this.minX);
        this.rightThumbX = (((this.processRight * (this.maxX - this.minX)) / (this.maxValue - this.minValue)) + this.minX);
        this.trackPath.reset();
        this.trackPath.addRoundRect(new RectF(this.minX, this.trackTop, this.maxX, this.trackBottom), 10.0f, 10.0f, Path.Direction.CCW);
        // Smallest allowed distance between the thumbs, in pixels
        this.minGapPx = (this.stepSize * (this.maxX - this.minX)) / this.maxValue;
        formatProcessValues();
        updateLabelPositions();
        updateThumbs();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height stacks the text line, margin, thumb and vertical padding. Example: 10 + 50 + 10
        // with no padding gives 70.
        int desiredHeight = (int) (this.textSize + this.thumbHeight + this.textMargin + ((float) getPaddingTop()) + ((float) getPaddingBottom()));

        setMeasuredDimension(widthMeasureSpec, desiredHeight);
    }

    public void setOnSeekBarChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the value without clamping and places the thumb using the minX and maxX from the last
     * layout. It notifies with false as the last argument.
     */
    public void setProcessLeft(float processLeft) {
        this.processLeft = processLeft;
        formatProcessValues();

        this.leftThumbX = (((this.processLeft * (this.maxX - this.minX)) / (this.maxValue - this.minValue)) + this.minX);

        updateLabelPositions();

        updateThumbs();

        if (this.listener != null) {
            ((EditTextView.TimeRangeListener) this.listener).onRangeChanged(this, this.processLeft, this.processRight, false);
        }

        invalidate();
    }

    /**
     * Mirror of setProcessLeft for the right thumb, also notifying with false.
     */
    public void setProcessRight(float processRight) {
        this.processRight = processRight;

        formatProcessValues();

        this.rightThumbX = (((this.processRight * (this.maxX - this.minX)) / (this.maxValue - this.minValue)) + this.minX);

        updateLabelPositions();

        updateThumbs();

        if (this.listener != null) {
            ((EditTextView.TimeRangeListener) this.listener).onRangeChanged(this, this.processLeft, this.processRight, false);
        }
    }
    /**
     * Declares no methods. Every caller in this class casts the listener to
     * EditTextView.TimeRangeListener to reach onRangeChanged and templateView.
     */
    public interface OnRangeChangeListener {
    }
}
