/*
 * Draws a mask shape for MaskedImageView from a drawable read from the shapeImageView styleable
 * attributes. A bitmap mask whose size differs from the view is scaled to fit, keeping its
 * proportions, and centred. Any other drawable, or a bitmap that already matches, is stretched to
 * the full view bounds.
 */
package talvano.magimagicother;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import shared.core.ui.res.StyleableAttrs;

import app.view.MaskedImageView;

public class magiMagicPorterShapeImageView extends MaskedImageView {

    public Matrix imageMatrix;
    public Drawable imageDrawable;

    public magiMagicPorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.shapeImageView, 0, 0);
            // Index 5 of the shapeImageView attribute array supplies the mask; if it is unset,
            // imageDrawable stays null and paintMask draws nothing.
            imageDrawable = typedArray.getDrawable(5);

            typedArray.recycle();
        }
        // One matrix is reused for every paintMask call and is reset by setScale each time.
        imageMatrix = new Matrix();
    }

    @Override
    public void paintMask(Canvas canvas, Paint paint, int w, int h) {
        if (imageDrawable != null) {
            if (imageDrawable instanceof BitmapDrawable) {
                int iw = imageDrawable.getIntrinsicWidth();
                int ih = imageDrawable.getIntrinsicHeight();
                if(iw > 0 && ih > 0) {
                    boolean noTransform = (w == iw) && (h == ih);
                    if ( !noTransform) {
                        imageDrawable.setBounds(0, 0, iw, ih);
                        // Fit-inside scaling with the leftover space split evenly. For a 200 by
                        // 100 view and a 50 by 50 bitmap, scale is min(4, 2) = 2, x offset is (200
                        // - 100) * 0.5 + 0.5 = 50.5, truncated to 50, and y offset is 0.
                        final float scale = Math.min(w/(float)iw, h/(float)ih);
                        imageMatrix.setScale(scale, scale);
                        imageMatrix.postTranslate((int) ((w - scale * iw) * 0.5f + 0.5f), (int) ((h - scale * ih) * 0.5f + 0.5f));
                        // The canvas state is saved and restored so the matrix affects only this
                        // draw.
                        final int saveCount = canvas.save();
                        canvas.concat(imageMatrix);
                        imageDrawable.draw(canvas);
                        canvas.restoreToCount(saveCount);
                        return;
                    }
                }
            }
            // Reached for non-bitmap drawables, for bitmaps with no intrinsic size, and for
            // bitmaps already the view's size.
            imageDrawable.setBounds(0, 0, w, h);
            imageDrawable.draw(canvas);
        }
    }
}
