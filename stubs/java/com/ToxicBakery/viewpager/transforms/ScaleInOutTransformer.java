// Stand-in for ViewPagerTransforms (com.ToxicBakery.viewpager.transforms 2.0.24, whose AAR targets the old support ViewPager): pages scale in and out from their edge.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

public class ScaleInOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0 ? 0f : page.getWidth());
        page.setPivotY(page.getHeight() / 2f);
        float scale = position < 0 ? 1f + position : 1f - position;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
