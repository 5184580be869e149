package com.video.lyricalvideo.magilyricalvideo.magiExtera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Relative layout that measures its children as a square, passing the same spec for both
 * dimensions.
 */
public class MagiSquareRelativeLayout extends RelativeLayout {
    public MagiSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This compares the packed measure specs, mode bits included, not plain sizes, so an
        // EXACTLY spec can lose to an AT_MOST spec of larger size.
        if (widthMeasureSpec < heightMeasureSpec) {

            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else{
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);

        }
    }
}
