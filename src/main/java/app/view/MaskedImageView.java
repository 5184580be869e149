package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view drawn through a mask: subclasses paint the mask, and only the image pixels under it
 * are shown.
 */
public abstract class MaskedImageView extends AppCompatImageView {
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With DST_IN the destination (the image) keeps its pixels only where the source (the
        // mask) is opaque, weighted by the mask's alpha.
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** Paints the mask for a view of the given size. */
    public abstract void paintMask(Canvas canvas, Paint paint, int w, int h);

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // createBitmap throws on a zero width or height, which the view has before its first
        // layout.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        super.onDraw(new Canvas(image));
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        paintMask(new Canvas(mask), maskPaint, w, h);
        // The mask is drawn onto the image with imagePaint, so the mask is the DST_IN source and
        // the image is the destination it cuts.
        new Canvas(image).drawBitmap(mask, 0, 0, imagePaint);
        canvas.drawBitmap(image, 0, 0, null);
    }
}
