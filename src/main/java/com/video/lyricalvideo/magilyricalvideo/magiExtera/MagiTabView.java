/*
 * TabLayout subclass that adds no behaviour: both constructors pass straight to TabLayout.
 */
package com.video.lyricalvideo.magilyricalvideo.magiExtera;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Category tab strip of the song screen.
 */
public class MagiTabView extends TabLayout {

    public MagiTabView(Context context) {
        super(context);
    }

    public MagiTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
