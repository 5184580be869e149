/*
 * Draws a horizontal audio range picker: a rounded track, a start thumb, an end thumb a fixed
 * pixel distance to its right, a highlighted marker between their centres, and mm:ss labels.
 * Layout finds the track bounds and puts the start thumb at the track's left end. It then calls
 * setProgress, which turns the selection length into the pixel gap between the thumbs. Whenever
 * the start thumb moves, updatePaths rebuilds every shape from the shared position and
 * selectedWidth fields, formats the start time and reports it to the registered SeekBarListener.
 * Dragging moves both thumbs together; only setProgress changes the gap.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import app.template.ids.TemplateIds;

public class TimeStartAudioSeekBar extends View {

    public int textColor;
    public float textMargin;
    public float textSize;
    public float barHeight;
    public int barColor;
    public int markerColor;
    public float thumbHeight;
    public float thumbWidth;
    public int thumbColor;
    public float cornerRadius;
    /**
     * Total time the track spans, in the milliseconds that formatTime reads.
     */
    public long duration;
    /**
     * Length of the selection, in the same unit as duration; setProgress turns it into
     * selectedWidth.
     */
    public int progress;
    /**
     * Pixel gap between the two thumb centres; it stays 100 until setProgress runs after layout.
     */
    public float selectedWidth = 100;

    public Paint trackPaint;
    public Paint textPaint;
    public Paint thumbPaint;
    public Paint markerPaint;
    public Path trackPath;
    public Path startThumbPath;
    public RectF startThumbRect;
    public Path endThumbPath;
    public RectF endThumbRect;

    public Path markerPath;
    public Rect textBounds;

    /**
     * Area from the start thumb's left edge to the end thumb's right edge; a press near it starts
     * a drag.
     */
    public RectF touchBounds;

    /**
     * Pixel x of the track's left and right ends inside the horizontal padding; both are 0 until
     * the first layout.
     */
    public int minX, maxX;
    /**
     * Pixel x of the start thumb's centre, kept from minX to maxX.
     */
    public float position = 0;


    public int viewHeight;

    public int barTop;
    public int barBottom;

    public int startTextX;
    public int endTextX;
    public int textBottomY;

    public int currentTextX;
    public int currentTextY;

    public String startText = "00:00";
    public String endText = "00:00";
    public String currentText = "00:00";

    public boolean isDragging;
    /**
     * The position and finger x recorded at the press, so each move is applied as an offset from
     * them rather than from the previous event.
     */
    public float dragStartValue;
    public float touchStartX;

    public TimeStartAudioSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        new GestureDetector(getContext(), new TouchGestureListener());

        // Attributes are read by index into TemplateIds.attrIds, so the index numbers below must
        // match that array's order; each default applies when the attribute is absent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, TemplateIds.attrIds);
        textSize = typedArray.getDimension(5, 10);
        textColor = typedArray.getColor(3, Color.BLACK);
        textMargin = typedArray.getDimension(4, 10);
        barHeight = typedArray.getDimension(1, 10);
        barColor = typedArray.getColor(0, Color.BLACK);
        markerColor = typedArray.getColor(2, Color.YELLOW);
        thumbHeight = typedArray.getDimension(7, 50);
        thumbWidth = typedArray.getDimension(9, 50);
        thumbColor = typedArray.getColor(6, Color.WHITE);
        cornerRadius = typedArray.getFloat(8, 10);
        typedArray.recycle();


        trackPath = new Path();
        trackPaint = new Paint();
        trackPaint.setStrokeWidth((int) barHeight);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeJoin(Paint.Join.ROUND);
        trackPaint.setColor(barColor);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonttext/trebuc.ttf"));

        thumbPaint = new Paint();
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(thumbColor);

        startThumbPath = new Path();
        endThumbPath = new Path();

        markerPaint = new Paint();
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(markerColor);

        markerPath = new Path();

        textBounds = new Rect();
        startText = "00:00";
        endText = "00:00";
        currentText = "00:00";

        touchBounds = new RectF();

    }

    // Formats milliseconds as mm:ss; returns null on failure or from one hour on.
    public final String formatTime(long time) {
        try {
            Long hours = Long.valueOf(time / (1000 * 60 * 60));
            Long mins = Long.valueOf((time / (1000 * 60)) % 60);
            // Despite its name, this holds the milliseconds left over within the current minute,
            // from 0 to 59999.
            Long secs = Long.valueOf((time - (hours.longValue() * 3600000)) - (mins.longValue() * 60000));
            String str;
            String stringBuilder = String.valueOf(mins);
            if (stringBuilder.length() < 2) {
                str = "0" + stringBuilder;
            } else {
                str = stringBuilder;
            }

            String stringBuilder2 = String.valueOf(secs.longValue());
            String substring;
            // The leading digits of that millisecond count give whole seconds: under 1000 ms gives
            // "00", four digits give one digit padded with a zero, and five digits give two.
            // Example: 75300 ms leaves mins 1 and 15300, giving "01:15"; 5400 ms gives "0" + "5",
            // so "00:05".
            if (stringBuilder2.length() < 4) {
                substring = "00";
            } else if (stringBuilder2.length() < 5) {
                substring = "0"+stringBuilder2.substring(0, 1);
            } else {
                substring = stringBuilder2.substring(0, 2);
            }

            String ms = substring;
            if (hours.longValue() > 0) {
                // Throwing null raises a NullPointerException, which the catch below turns into
                // the null return.
                throw null;
            }
            return str + ":" + ms;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public final void updatePaths() {

        startThumbPath.reset();
        // The start thumb is centred on position horizontally and on the view's midline
        // vertically.
        startThumbRect = new RectF(
                position - thumbWidth / 2, viewHeight / 2 - thumbHeight / 2,
                position + thumbWidth / 2, viewHeight / 2 + thumbHeight / 2);

        startThumbPath.addRoundRect(startThumbRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        endThumbPath.reset();
        endThumbRect = new RectF();
        // The end thumb is the same rectangle moved right by selectedWidth.
        endThumbRect.left = startThumbRect.left + selectedWidth;
        endThumbRect.top = startThumbRect.top;
        endThumbRect.right = startThumbRect.right + selectedWidth;
        endThumbRect.bottom = startThumbRect.bottom;

        endThumbPath.addRoundRect(endThumbRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        markerPath.reset();
        RectF markerRect = new RectF();
        // The marker fills the track height between the two thumb centres, showing the selected
        // range.
        markerRect.left = startThumbRect.centerX();
        markerRect.right = endThumbRect.centerX();
        markerRect.top = barTop;
        markerRect.bottom = barBottom;

        markerPath.addRoundRect(markerRect, 0, 0, Path.Direction.CCW);

        // Maps the start thumb's pixel offset along the track to a time. Example: minX 20, maxX
        // 520, duration 60000 and position 270 give 250 / 500 * 60000 = 30000, shown as "00:30".
        long durationMs = (long) ((position - minX) / (maxX - minX) * duration);
        String formatted = formatTime(durationMs);
        // When formatTime returns null, for an hour or more, the previous label stays in place.
        if (formatted != null) {
            currentText = formatted;
        }
        long s = (long) ((position + selectedWidth - minX) / (maxX - minX) * duration);
        formatTime(s);
        textPaint.getTextBounds(currentText, 0, currentText.length(), textBounds);
        // The label's right edge sits at the start thumb's centre.
        currentTextX = (int) (position - textBounds.width());


        endThumbRect.centerX();

        touchBounds.left = startThumbRect.left;
        touchBounds.top = startThumbRect.top;
        touchBounds.bottom = startThumbRect.bottom;
        touchBounds.right = endThumbRect.right;

        // The listener gets the start time on every rebuild, including those from layout and
        // setProgress, not only on user drags.
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(this, durationMs, true);
        }

    }

    public void setProgress(int progress) {
        this.progress = progress;
        // The pixel width is recomputed only once the bar has been laid out. Before that,
        // selectedWidth keeps its previous value.
        if (maxX > minX) {
            // Example: progress 15000 of duration 60000 on a 500 px track gives a 125 px gap; the
            // float division keeps fractions of a pixel.
            selectedWidth = (float) progress / duration * (maxX - minX);
            updatePaths();
            invalidate();
        }
        Log.d("datdb", "updateDurationAnimation: "+progress+" "+selectedWidth);
    }

    public final boolean isTouchInside(MotionEvent event, RectF thumbRect) {
        // The hit area reaches 50 px past each side of the rectangle, so a thumb is easier to
        // grab.
        return event.getX() >= thumbRect.left - 50 && event.getX() <= thumbRect.right + 50 && event.getY() >= thumbRect.top - 50 && event.getY() <= thumbRect.bottom + 50;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The drawing order puts the marker over the track and the thumbs over the marker; the
        // labels are drawn last so they stay visible.
        canvas.drawPath(trackPath, trackPaint);
        canvas.drawPath(markerPath, markerPaint);
        canvas.drawPath(startThumbPath, thumbPaint);
        canvas.drawPath(endThumbPath, thumbPaint);
        canvas.drawText(startText, (float) startTextX, (float) textBottomY, textPaint);
        canvas.drawText(endText, (float) endTextX, (float) textBottomY, textPaint);
        canvas.drawText(currentText, (float) currentTextX, (float) currentTextY, textPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewHeight = getHeight();

        minX = getPaddingLeft();
        maxX = getWidth() - getPaddingRight();

        // The running time label's baseline sits textMargin above the top edge of the thumbs.
        currentTextY = (int) (((viewHeight / 2) - (thumbHeight / 2)) - textMargin);
        textBottomY = viewHeight - getPaddingBottom();

        // Each layout pass puts the start thumb back at the track's left end, so a relayout drops
        // any dragged position.
        position = minX;

        textPaint.getTextBounds(startText, 0, startText.length(), textBounds);
        // The start and end labels are centred horizontally on the track's two ends.
        startTextX = minX - textBounds.width() / 2;

        textPaint.getTextBounds(endText, 0, endText.length(), textBounds);
        endTextX = maxX - textBounds.width() / 2;

        barTop = (int) ((viewHeight / 2) - barHeight / 2);
        barBottom = (int) (barTop + barHeight);

        trackPath.reset();
        trackPath.addRoundRect(new RectF(minX, barTop, maxX, barBottom), 10, 10, Path.Direction.CCW);
        // Running setProgress again now that minX and maxX are known turns a progress set before
        // layout into a pixel gap. The updatePaths after it builds the shapes even when that gap
        // could not be computed.
        setProgress(progress);
        updatePaths();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height fits two text lines, two margins, a thumb and the vertical padding; for
        // example, textMargin 10, textSize 10, thumbHeight 50 and no padding give 90 px.
        int desired = (int) ((textMargin * 2f) + ((textSize * 2f) + thumbHeight) + getPaddingTop() + getPaddingBottom());

        setMeasuredDimension(widthMeasureSpec, desired);

    }

    public class TouchGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (isTouchInside(e, startThumbRect)) {
                isDragging = true;
                dragStartValue = position;
                if (seekBarListener != null) {
                    seekBarListener.onSeekStart(TimeStartAudioSeekBar.this);
                }
            } else {
                isDragging = false;
            }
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
            if (!isDragging) {
                return false;
            }

            float newPosition = dragStartValue + (e2.getX() - e1.getX());
            if (newPosition < minX) {
                position = minX;
            } else if (newPosition >= maxX) {
                position = maxX;
            } else {
                position = newPosition;
            }

            updatePaths();
            invalidate();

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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the press lands within 50 px of the area spanning both
                // thumbs, and dragging anywhere in it moves the pair together.
                if (isTouchInside(event, touchBounds)) {
                    isDragging = true;
                    touchStartX = x;
                    dragStartValue = position;
                    if (seekBarListener != null) {
                        seekBarListener.onSeekStart(this);
                    }
                } else {
                    isDragging = false;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    return false;
                }
                // The finger's travel since the press is added to the position captured then.
                // Example: a press at position 100 followed by a 40 px move right gives 140.
                float newPosition = dragStartValue + (x - touchStartX);

                // Only move while the end thumb stays inside the bar
                if (newPosition + selectedWidth <= maxX) {
                    // A move that would push the end thumb past maxX is dropped entirely, so the
                    // pair stops where it last was rather than snapping to the end. On the left,
                    // position is clamped to minX.
                    if (newPosition < minX) {
                        position = minX;
                    } else if (newPosition >= maxX) {
                        position = maxX;
                    } else {
                        position = newPosition;
                    }

                    updatePaths();
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
                // onSeekEnd fires on every release, even when the press did not start a drag.
                if (seekBarListener != null) {
                    seekBarListener.onSeekEnd(this);
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture; only a move with no
        // active drag returns false.
        return true;
    }


    /**
     * Callbacks for drag start, drag end and each rebuild of the shapes. onProgressChanged
     * receives the start time in milliseconds, and the call in this class passes true as its flag.
     */
    public interface SeekBarListener {
        void onSeekStart(TimeStartAudioSeekBar StartAudioSeekBar);

        void onSeekEnd(TimeStartAudioSeekBar StartAudioSeekBar);

        void onProgressChanged(TimeStartAudioSeekBar seekBar, long value, boolean z);
    }

    public SeekBarListener seekBarListener;

    /**
     * Holds a single listener, so setting a new one replaces the old; passing null stops the
     * callbacks, since every call site checks for null.
     */
    public void setOnSeekBarChangeListener(SeekBarListener onSeekBarChangeListener) {
        seekBarListener = onSeekBarChangeListener;
    }

}
