package com.video.lyricalvideo.magilyricalvideo.magiutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the lyrical preview and save screens; its pages are turned from code.
 */
public class MagiCustomViewPager extends ViewPager {

    public MagiCustomViewPager(Context context) {
        super(context);
    }

    public MagiCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false here and in onTouchEvent disables swiping, so children receive every touch
     * and pages change only through setCurrentItem.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
