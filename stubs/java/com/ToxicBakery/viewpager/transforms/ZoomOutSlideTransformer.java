// Stand-in for ViewPagerTransforms (com.ToxicBakery.viewpager.transforms 2.0.24, whose AAR targets the old support ViewPager): pages shrink and fade while sliding.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

public class ZoomOutSlideTransformer extends ABaseTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    protected void onTransform(View page, float position) {
        float height = page.getHeight();
        float width = page.getWidth();
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = height * (1 - scaleFactor) / 2;
        float horzMargin = width * (1 - scaleFactor) / 2;
        page.setPivotY(0.5f * height);
        page.setPivotX(0.5f * width);
        page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
