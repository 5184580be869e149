/*
 * Sticker that draws a drawable at its intrinsic size and places it on the canvas through the
 * sticker's matrix.
 */
package app.sticker.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiSticker;

/**
 * Sticker showing a drawable at its intrinsic size.
 */
public class DrawableSticker extends MagiSticker {

    public Drawable drawable;
    /**
     * Captured once from the drawable's intrinsic size when the sticker is built; a drawable
     * assigned later is still drawn into these bounds.
     */
    public final Rect realBounds;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        this.realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The matrix maps the sticker's own 0..width by 0..height space into the view, so the
        // drawable is drawn at the origin and the matrix moves, scales and rotates it; save and
        // restore keep the matrix off later drawing.
        canvas.concat(matrix);
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }
}
