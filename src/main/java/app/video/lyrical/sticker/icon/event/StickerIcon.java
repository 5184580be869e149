/*
 * Corner handle built on DrawableSticker. drawIcon paints a filled circle of iconRadius centred at
 * (x, y) with the caller's paint, then fits the drawable into that circle's bounding square and
 * draws it on top. Callers set x and y before drawing.
 */
package app.video.lyrical.sticker.icon.event;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.sticker.drawable.DrawableSticker;

/**
 * Round handle drawn at one corner of the selected sticker; position 0 left-top, 1 right-top, 2
 * left-bottom, 3 right-bottom.
 */
public class StickerIcon extends DrawableSticker {

    public static final float DEFAULT_ICON_RADIUS = 30f;

    public final int position;
    public StickerIconEvent iconEvent;
    public float iconRadius = DEFAULT_ICON_RADIUS;
    public float x;
    public float y;

    public StickerIcon(Drawable drawable, int position) {
        super(drawable);
        this.position = position;
    }

    public void drawIcon(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, iconRadius, paint);
        matrix.reset();
        // Scales the drawable's intrinsic size to a square 2 × radius wide; for example, a 60 × 60
        // drawable with radius 30 gets a scale of 1. The max(1, …) keeps a zero size from dividing
        // by zero.
        matrix.postScale(2 * iconRadius / Math.max(1, getWidth()), 2 * iconRadius / Math.max(1, getHeight()));
        matrix.postTranslate(x - iconRadius, y - iconRadius);
        draw(canvas);
    }
}
