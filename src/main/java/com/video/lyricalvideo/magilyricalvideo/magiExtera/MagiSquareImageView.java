/*
 * An image view that always measures as a square whose side is its normally measured width.
 */
package com.video.lyricalvideo.magilyricalvideo.magiExtera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MagiSquareImageView extends AppCompatImageView {

    public MagiSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height is overridden after the normal pass, so a 300×500 result becomes 300×300.
        setMeasuredDimension(width, width);

    }
}
