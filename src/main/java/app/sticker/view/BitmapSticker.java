package app.sticker.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Sticker backed by a fixed bitmap; half sizes are cached once since the bitmap field is final.
 */
public class BitmapSticker extends Sticker {

    public final Bitmap bitmap;
    public final float halfWidth, halfHeight;

    public BitmapSticker(final Bitmap bitmap) {
        this.bitmap = bitmap;

        halfWidth = bitmap.getWidth() / 2f;
        halfHeight = bitmap.getHeight() / 2f;
    }


    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void drawContent(Canvas canvas, final Matrix matrix, final Paint paint, float x, float y, float rotation, float percentAnimated) {
        matrix.preTranslate(x, y);
        // Rotation pivots on the bitmap centre, applied before translation so the sticker spins in
        // place. The rotation is in degrees.
        matrix.preRotate(rotation, halfWidth, halfHeight);

        canvas.drawBitmap(bitmap, matrix, paint);

    }


}
