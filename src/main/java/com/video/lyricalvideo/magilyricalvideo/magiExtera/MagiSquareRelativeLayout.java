/*
 * A relative layout that lays out its children inside a square by passing one of its incoming
 * measure specs as both width and height.
 */
package com.video.lyricalvideo.magilyricalvideo.magiExtera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MagiSquareRelativeLayout extends RelativeLayout {
    public MagiSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec with the smaller size is used for both sides.
        if (MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec)) {

            // The mode travels with the size, so a 300 EXACTLY width and 500 AT_MOST height give
            // both sides 300 EXACTLY; on a tie the height spec wins.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else{
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);

        }
    }
}
