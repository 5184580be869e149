// Stand-in for ViewPagerTransforms (com.ToxicBakery.viewpager.transforms 2.0.24, whose AAR targets the old support ViewPager): pages flip around the horizontal axis.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

public class FlipVerticalTransformer extends ABaseTransformer {

    @Override
    protected void onPostTransform(View page, float position) {
        super.onPostTransform(page, position);
        page.setVisibility(position > -0.5f && position < 0.5f ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onTransform(View page, float position) {
        float rotation = -180f * position;
        page.setAlpha(rotation > 90f || rotation < -90f ? 0f : 1f);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationX(rotation);
    }
}
