package app.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Slides each page back by its own offset so pages stack in place, then fades them by distance.
 * Position 0 is opaque, and ±1 or beyond is fully transparent.
 */
public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        //apply translation to the pages as swipe happens
        page.setTranslationX(-position * page.getWidth());


        //apply fade animation for left
        float alphaLeft = 1.0f - Math.abs(position);
        page.setAlpha(alphaLeft);

    }
}
