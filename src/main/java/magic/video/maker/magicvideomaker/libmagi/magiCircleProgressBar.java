/*
 * A TextView that draws its own rings. onDraw fits a square into the view, strokes a full
 * background ring and then the progress arc, and finally lets TextView draw the centred text on
 * top. setProgress clamps the value to 0..maxValue and rewrites the text. Changes to the prefix
 * and suffix appear only at the next setProgress.
 */
package magic.video.maker.magicvideomaker.libmagi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Round progress view: a background ring, a progress arc from 12 o'clock, and the value as its
 * text (prefix + whole value + suffix).
 */
public class magiCircleProgressBar extends TextView {
    public float maxValue = 100f;
    public float progress = 0f;
    public float strokeWidth = 8f;
    public float backgroundWidth = 2f;
    public int progressColor = Color.YELLOW;
    public int ringColor = Color.LTGRAY;
    public String prefix = "";
    public String suffix = "";
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringRect = new RectF();

    public magiCircleProgressBar(Context context) {
        this(context, null);
    }

    public magiCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped into [0, maxValue]: with a max of 100, 130 becomes 100 and -5 becomes 0. The
        // text truncates, so 42.7 shows as "42" plus the prefix and suffix.
        this.progress = Math.max(0f, Math.min(progress, maxValue));
        setText(prefix + (int) this.progress + suffix);
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setBackgroundWidth(float backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
        invalidate();
    }

    /**
     * No redraw here, because the text is rebuilt only by the next setProgress call.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the wider stroke, so neither stroke is clipped at the view's edge.
        float inset = Math.max(strokeWidth, backgroundWidth) / 2f;
        float size = Math.min(getWidth(), getHeight());
        // Centres a square of the shorter side: a 200x100 view gives size 100, left 50 and top 0
        // before the inset.
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        ringRect.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(backgroundWidth);
        canvas.drawOval(ringRect, ringPaint);
        // A zero or negative max skips the arc, which avoids dividing by zero.
        if (maxValue > 0) {
            ringPaint.setColor(progressColor);
            ringPaint.setStrokeWidth(strokeWidth);
            // The sweep starts at -90 degrees, straight up, and runs clockwise: progress 25 of 100
            // sweeps 90 degrees, to 3 o'clock.
            canvas.drawArc(ringRect, -90f, 360f * progress / maxValue, false, ringPaint);
        }
        // Called last, so the text is painted over the rings.
        super.onDraw(canvas);
    }
}
