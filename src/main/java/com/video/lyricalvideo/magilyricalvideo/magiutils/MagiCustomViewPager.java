package com.video.lyricalvideo.magilyricalvideo.magiutils;

import android.content.Context;
import android.util.AttributeSet;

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
}
