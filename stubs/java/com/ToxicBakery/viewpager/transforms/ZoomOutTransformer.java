// Stand-in for ViewPagerTransforms (com.ToxicBakery.viewpager.transforms 2.0.24, whose AAR targets the old support ViewPager): the leaving page zooms out.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

public class ZoomOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float scale = 1f + Math.abs(position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
        if (position == -1f) {
            page.setTranslationX(page.getWidth() * -1f);
        }
    }
}
