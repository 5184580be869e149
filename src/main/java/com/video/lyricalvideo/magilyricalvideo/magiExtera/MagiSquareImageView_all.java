/*
 * An image view that measures itself normally, then shrinks to a square whose side is the smaller
 * of the measured width and height.
 */
package com.video.lyricalvideo.magilyricalvideo.magiExtera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MagiSquareImageView_all extends AppCompatImageView {

    public MagiSquareImageView_all(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width=getMeasuredWidth();
        int height=getMeasuredHeight();
        // A tie takes the else branch, which gives the same square; for example, 400×250 becomes
        // 250×250.
        if (width<height) {
            setMeasuredDimension(width, width);
        }else {
            setMeasuredDimension(height, height);
        }
    }
}
