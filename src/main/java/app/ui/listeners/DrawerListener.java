/*
 * DrawerArrowDrawable tinted with the colorAccent resource. After the normal drawing it paints a
 * red "!" in 60-px text.
 */
package app.ui.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import magic.video.maker.magicvideomaker.R;

public class DrawerListener extends DrawerArrowDrawable {
    public DrawerListener(Context context) {
        super(context);
        int color = context.getResources().getColor(R.color.colorAccent);
        setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Draws a red "!" marker near the top-right corner
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        paint.setTextSize(60f);
        // x is taken from the canvas width rather than getBounds(), so the mark's position depends
        // on the canvas this drawable is drawn into. The baseline is at y = 25.
        canvas.drawText("!", canvas.getWidth() - 60, 25f, paint);
    }
}
