/*
 * Text sticker drawn in two passes through the sticker matrix: first the background drawable over
 * bounds, then a prebuilt text layout centred vertically. The sticker's size is the background
 * drawable's intrinsic size, which also sets both rectangles. getTextHeight measures a candidate
 * text size and leaves textPaint at that size. textLayout has to be built by the caller; until
 * then only the background is drawn.
 */
package app.sticker.model.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiSticker;

import magic.video.maker.magicvideomaker.R;

/**
 * Text sticker: a background drawable with the text laid out inside textBounds. The caller fits
 * the text size and builds textLayout.
 */
public class LabelSticker extends MagiSticker {

    public final Context context;
    public Drawable drawable;
    public final Rect bounds;
    public final Rect textBounds;
    public final TextPaint textPaint;
    public final TextPaint secondTextPaint;
    public StaticLayout textLayout;
    public Layout.Alignment alignment;
    public String text;
    public float maxTextSize;
    public float minTextSize;
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;

    public LabelSticker(Context context) {
        this.context = context;
        // The sticker's size comes from this resource, so bounds and textBounds below start at its
        // intrinsic width and height.
        this.drawable = context.getDrawable(R.drawable.tempdrawable);
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        secondTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        bounds = new Rect(0, 0, getWidth(), getHeight());
        textBounds = new Rect(0, 0, getWidth(), getHeight());
        // 6 sp and 32 sp converted to pixels; at a scaled density of 3.0 these are 18 px and 96
        // px.
        minTextSize = spToPx(6);
        maxTextSize = spToPx(32);
        alignment = Layout.Alignment.ALIGN_CENTER;
        textPaint.setTextSize(maxTextSize);
        secondTextPaint.setTextSize(maxTextSize);
    }

    public float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * Height of the text wrapped at the given width and text size.
     */
    public int getTextHeight(String source, int availableWidth, float textSize) {
        // This changes the shared textPaint, so the paint is left at the last size measured.
        textPaint.setTextSize(textSize);
        // The last argument turns on include-pad, which adds room above the first line and below
        // the last, and that room counts in the returned height.
        return new StaticLayout(source, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineSpacingExtra, true).getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        }
        canvas.restore();
        // With no layout built, only the background is shown.
        if (textLayout == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        // When the text area spans the full width, the text is centred in the whole sticker
        // height. Otherwise it moves to textBounds and is centred within that rectangle. Example:
        // top 20, height 100 and a layout 40 tall give a y offset of 20 + 50 − 20 = 50.
        if (textBounds.width() == getWidth()) {
            canvas.translate(0, getHeight() / 2f - textLayout.getHeight() / 2f);
        } else {
            canvas.translate(textBounds.left, textBounds.top + textBounds.height() / 2f - textLayout.getHeight() / 2f);
        }
        textLayout.draw(canvas);
        canvas.restore();
    }
}
