/*
 * A text view that, once bound to a TextEffect, passes its text drawing to that effect and, while
 * selected, adds a dashed black frame with a round delete handle and a round edit handle. Both
 * constructors call initDecorations, which creates the paints, rects, path and icons that onLayout
 * and onDraw rely on. onLayout rebuilds the frame and handle geometry from the current size.
 * bindItem gives the effect a back reference to this view and a fill paint that matches the view's
 * color and typeface. The three Runnable inner classes each ask the parent, which must be a
 * TextSelectView, to restore its position.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.MojoAnimate.text.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import app.render.LineSweepEffect;
import app.render.TextEffect;
import app.story.text.TextSelectView;

import magic.video.maker.magicvideomaker.R;

@SuppressLint("AppCompatCustomView")
public class MM_S_JSTextView extends TextView {

    public Bitmap deleteIcon;
    public Bitmap editIcon;
    public Paint borderPaint;
    public Rect deleteRect;
    public Rect editRect;
    public Paint handlePaint;

    public TextEffect item;
    public static final int STATE_NONE;
    // inset of the text inside its TextSelectView, px
    public static final int padding = 55;
    // margin the text effects draw outlines and bars at around the text, px
    public static final int OULINE_SIZE = 13;
    public Path selectionPath;

    public boolean selected = false;

    /**
     * Must run before the first layout or draw, because onLayout and onDraw dereference every
     * object created here. Paint(1) turns on anti-aliasing. handlePaint copies the border settings
     * and then switches to FILL, so each handle is drawn as a solid disc.
     */
    public void initDecorations() {
        Log.d("DDDD", "sm_40a : Text Select");
        this.deleteRect = new Rect();
        this.editRect = new Rect();
        this.selectionPath = new Path();
        this.borderPaint = new Paint();
        this.borderPaint = new Paint(1);
        this.borderPaint.setStrokeWidth(3.0f);
        this.borderPaint.setColor(getResources().getColor(R.color.black));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // Dashes are 20px long with 20px gaps and no phase offset.
        this.borderPaint.setPathEffect(new DashPathEffect(new float[]{20.0f, 20.0f}, 0.0f));
        this.handlePaint = new Paint(1);
        this.handlePaint.set(this.borderPaint);
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
        this.editIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit_text_black);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.selectionPath.reset();
        // Delete handle sits at the top-right corner, edit handle at the bottom-right corner of the dashed frame
        this.deleteRect.right = getWidth() + 20 + 35;
        // Worked example with width 200: deleteRect spans x 185..255 and y -55..15, so its centre
        // (220,-20) lands on the frame's top-right corner and its radius is 35.
        this.deleteRect.top = -55;
        this.deleteRect.left = (getWidth() + 20) - 35;
        this.deleteRect.bottom = 15;
        this.editRect.right = this.deleteRect.right;
        this.editRect.left = this.deleteRect.left;
        this.editRect.bottom = getHeight() + 20 + 35;
        // With height 80, editRect spans y 65..135, so its centre y of 100 matches the frame's
        // bottom edge.
        this.editRect.top = (getHeight() + 20) - 35;
        // The frame is a closed rectangle 20px outside the view on every side, so it and the
        // handles are drawn at negative coordinates and past the width and height.
        this.selectionPath.moveTo(-20.0f, -20.0f);
        this.selectionPath.lineTo((float) (getWidth() + 20), -20.0f);
        this.selectionPath.lineTo((float) (getWidth() + 20), (float) (getHeight() + 20));
        this.selectionPath.lineTo(-20.0f, (float) (getHeight() + 20));
        this.selectionPath.lineTo(-20.0f, -20.0f);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When an effect is bound, the effect draws the text. TextView's own drawing runs only for
        // a LineSweepEffect or when no effect is bound, and the selection decoration is drawn only
        // in the bound case.
        TextEffect textEffect = this.item;
        if (textEffect != null) {
            if (textEffect.text != null) {
                this.item.draw(canvas);
            }
            if (this.item instanceof LineSweepEffect) {
                super.onDraw(canvas);
            }
            if (this.selected) {
                canvas.drawPath(this.selectionPath, this.borderPaint);
                canvas.drawCircle((float) this.deleteRect.centerX(), (float) this.deleteRect.centerY(), (float) (this.deleteRect.width() / 2), this.handlePaint);
                // Subtracting half the bitmap size centres the icon on its handle circle.
                canvas.drawBitmap(this.deleteIcon, (float) (this.deleteRect.centerX() - (this.deleteIcon.getWidth() / 2)), (float) (this.deleteRect.centerY() - (this.deleteIcon.getHeight() / 2)), null);
                canvas.drawCircle((float) this.editRect.centerX(), (float) this.editRect.centerY(), (float) (this.editRect.width() / 2), this.handlePaint);
                canvas.drawBitmap(this.editIcon, (float) (this.editRect.centerX() - (this.editIcon.getWidth() / 2)), (float) (this.editRect.centerY() - (this.editIcon.getHeight() / 2)), null);
                return;
            }
            return;
        }
        super.onDraw(canvas);
    }

    /**
     * textEffect must not be null. paint5 takes the view's current text color and typeface, and
     * init runs last so it sees the configured paint.
     */
    public void bindItem(TextEffect textEffect, boolean loop) {
        this.item = textEffect;
        this.item.view = this;
        this.item.loop = loop;
        this.item.paint5 = new Paint(1);
        TextEffect textEffect2 = this.item;
        textEffect2.textColor = getCurrentTextColor();
        this.item.paint5.setColor(textEffect2.textColor);
        this.item.paint5.setStyle(Paint.Style.FILL);
        this.item.paint5.setTypeface(getTypeface());
        this.item.init();
    }

    /**
     * Returns the effect's base size when an effect is bound, otherwise the TextView size in
     * pixels.
     */
    public float getCustomTextSize() {
        TextEffect textEffect = this.item;
        return textEffect != null ? textEffect.baseTextSize : getTextSize();
    }

    /**
     * Does nothing when no effect is bound. Otherwise it updates the effect color, the TextView
     * color on item.view (this view after bindItem) and paint5, then calls refresh.
     */
    public void setCustomTextColor(int textColor) {
        TextEffect textEffect = this.item;
        if (textEffect != null) {
            textEffect.textColor = textColor;
            this.item.view.setTextColor(textColor);
            this.item.paint5.setColor(textColor);
            this.item.refresh();
        }
    }

    /**
     * The cast throws ClassCastException if the parent is not a TextSelectView.
     */
    public class TextRefresher implements Runnable {
        @Override
        public void run() {
            ((TextSelectView) MM_S_JSTextView.this.getParent()).restorePosition();
        }
    }

    /**
     * Clears selection first, so the frame and handles are not drawn once a time is applied. With
     * no bound effect, only the selection change happens.
     */
    public void setFrameInTime(int frame) {
        setShowSelected(false);
        TextEffect textEffect = this.item;
        if (textEffect != null) {
            textEffect.applyTime(frame);
        }
    }

    /**
     * invalidate schedules a redraw so the frame appears or disappears.
     */
    public void setShowSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    /**
     * Same body as TextRefresher: the parent must be a TextSelectView.
     */
    public class SizeRefresher implements Runnable {
        @Override
        public void run() {
            ((TextSelectView) MM_S_JSTextView.this.getParent()).restorePosition();
        }
    }

    /**
     * Same body as TextRefresher: the parent must be a TextSelectView.
     */
    public class FontRefresher implements Runnable {
        @Override
        public void run() {
            ((TextSelectView) MM_S_JSTextView.this.getParent()).restorePosition();
        }
    }

    public MM_S_JSTextView(Context context) {
        super(context);
        initDecorations();
    }

    /**
     * Constructor used for XML inflation; like the other constructor, it creates the decorations
     * immediately.
     */
    public MM_S_JSTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initDecorations();
    }

    static {
        STATE_NONE = 0;
    }
}
