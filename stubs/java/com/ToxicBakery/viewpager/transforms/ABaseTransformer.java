// Stand-in for ViewPagerTransforms (com.ToxicBakery.viewpager.transforms 2.0.24, whose AAR targets the old support ViewPager): base class; clamps the position and resets the page before each transform.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        float clamped = Float.isNaN(position) ? 0f : Math.max(-1f, Math.min(1f, position));
        onPreTransform(page, clamped);
        onTransform(page, clamped);
        onPostTransform(page, clamped);
    }

    protected boolean isPagingEnabled() {
        return false;
    }

    protected void onPreTransform(View page, float position) {
        float width = page.getWidth();
        page.setRotationX(0f);
        page.setRotationY(0f);
        page.setRotation(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setPivotX(0f);
        page.setPivotY(0f);
        page.setTranslationY(0f);
        page.setTranslationX(isPagingEnabled() ? 0f : -width * position);
        // Off-screen pages are always hidden and disabled here; the library does so only while its
        // overridable hideOffscreenPages() returns true.
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        page.setEnabled(false);
    }

    protected void onPostTransform(View page, float position) {
    }

    protected static float min(float value, float min) {
        return value < min ? min : value;
    }
}
