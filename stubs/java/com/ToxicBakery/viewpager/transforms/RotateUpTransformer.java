// Stand-in for ViewPagerTransforms (com.ToxicBakery.viewpager.transforms 2.0.24, whose AAR targets the old support ViewPager): pages swing up around their top edge.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

public class RotateUpTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onTransform(View page, float position) {
        float rotation = ROT_MOD * position;
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0f);
        page.setTranslationX(0f);
        page.setRotation(rotation);
    }
}
