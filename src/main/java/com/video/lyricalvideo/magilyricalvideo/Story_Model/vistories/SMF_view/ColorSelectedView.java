/*
 * Draws a round colour swatch: a filled disc in the current colour inside a white ring, both
 * centred in the view. onLayout derives the centre and radius from the view size and padding.
 * setColorSelect stores a new colour and redraws.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorSelectedView extends View {
    public int color = Color.WHITE;
    public float centerX;
    public float centerY;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float radius;

    public ColorSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(color);
        paint.setStrokeWidth(3);
    }

    public int getColor() {
        return this.color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The fill is 7 px smaller in radius than the ring, so a band of background shows between
        // them.
        canvas.drawCircle(this.centerX, this.centerY, this.radius - 7.0f, this.paint);
        // -1 as an ARGB int is opaque white, so the ring stays white whatever colour is selected.
        paint.setColor(-1);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Integer division happens before the float cast. Example: width 100 with left and right
        // padding 10 gives (100+10-10)/2 = 50. Height 80 with no padding gives 40. Since 50 is not
        // below 40, the radius is 40 - 0 = 40, and the disc is drawn at 33.
        float width = (float) ((((getWidth() + getPaddingLeft()) - getPaddingRight()) / 2));
        this.centerX = width;
        float height = (float) ((((getHeight() + getPaddingTop()) - getPaddingBottom()) / 2));
        this.centerY = height;
        if (width < height) {
            this.radius = width - ((float) getPaddingLeft());
        } else {
            this.radius = height - ((float) getPaddingTop());
        }
    }

    public void setColorSelect(int selectedColor) {
        this.color = selectedColor;
        paint.setColor(selectedColor);
        invalidate();
    }
}
