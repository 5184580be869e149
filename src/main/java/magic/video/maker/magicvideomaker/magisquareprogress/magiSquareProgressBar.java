/*
 * A FrameLayout holding a full-size, centre-cropped ImageView padded by the border width, so the
 * border is drawn in the margin the padding frees. dispatchDraw draws the children first. It then
 * builds the border path around the view, measures it and strokes only the leading fraction that
 * progress gives. setWidth converts dp to pixels for both the padding and the stroke.
 */
package magic.video.maker.magicvideomaker.magisquareprogress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An image framed by a square border that fills clockwise from the top centre as progress goes
 * from 0 to 100.
 */
public class magiSquareProgressBar extends FrameLayout {
    public final ImageView imageView;
    public double progress;
    public int color = Color.WHITE;
    public int widthDp = 3;
    public boolean roundedCorners;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path borderPath = new Path();
    public final Path progressPath = new Path();

    public magiSquareProgressBar(Context context) {
        this(context, null);
    }

    public magiSquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // By default a FrameLayout doesn't draw itself. This flag is cleared so the view draws,
        // with the border drawn in dispatchDraw after the children.
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        borderPaint.setStyle(Paint.Style.STROKE);
        // Run once here, so the padding and the stroke match the default 3 dp before any setWidth
        // call.
        applyWidth();
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setProgress(double progress) {
        // Clamped to 0..100: 150 becomes 100 and -1 becomes 0.
        this.progress = Math.max(0d, Math.min(100d, progress));
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((double) progress);
    }

    public void setColor(String color) {
        // Takes a colour string such as "#FF0000"; Color.parseColor throws
        // IllegalArgumentException for text it can't parse.
        this.color = Color.parseColor(color);
        invalidate();
    }

    /** Border width in dp; the image is inset by it. */
    public void setWidth(int width) {
        this.widthDp = width;
        applyWidth();
        invalidate();
    }

    public void setRoundedCorners(boolean roundedCorners) {
        this.roundedCorners = roundedCorners;
        invalidate();
    }

    public void applyWidth() {
        // Converts dp to pixels and truncates: 3 dp at density 2.75 gives 8 px.
        int px = (int) (widthDp * getResources().getDisplayMetrics().density);
        imageView.setPadding(px, px, px, px);
        borderPaint.setStrokeWidth(px);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the border is painted over the image.
        super.dispatchDraw(canvas);
        // Inset by half the stroke, so the whole stroke stays inside the view.
        float half = borderPaint.getStrokeWidth() / 2f;
        RectF rect = new RectF(half, half, getWidth() - half, getHeight() - half);
        // Rounded corners use 5% of the shorter side: a 200 by 100 rect gets radius 5.
        float radius = roundedCorners ? Math.min(rect.width(), rect.height()) * 0.05f : 0f;
        // the border path starts at the top centre and runs clockwise
        borderPath.reset();
        borderPath.moveTo(rect.centerX(), rect.top);
        borderPath.lineTo(rect.right - radius, rect.top);
        borderPath.quadTo(rect.right, rect.top, rect.right, rect.top + radius);
        borderPath.lineTo(rect.right, rect.bottom - radius);
        borderPath.quadTo(rect.right, rect.bottom, rect.right - radius, rect.bottom);
        borderPath.lineTo(rect.left + radius, rect.bottom);
        borderPath.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - radius);
        borderPath.lineTo(rect.left, rect.top + radius);
        borderPath.quadTo(rect.left, rect.top, rect.left + radius, rect.top);
        borderPath.lineTo(rect.centerX(), rect.top);
        // Measured afresh on each draw, since size, radius and stroke can change. forceClosed is
        // false, and the path already returns to its start, so its length covers the full border.
        PathMeasure measure = new PathMeasure(borderPath, false);
        progressPath.reset();
        // Keeps the first progress percent of the length: at 50 the segment ends at the bottom
        // centre. startWithMoveTo is true, so the segment begins with a move to its start point.
        measure.getSegment(0f, (float) (measure.getLength() * progress / 100d), progressPath, true);
        borderPaint.setColor(color);
        canvas.drawPath(progressPath, borderPaint);
    }
}
