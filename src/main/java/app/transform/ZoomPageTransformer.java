/*
 * Cancels the normal page slide with a counter translation so pages stay in place. A page shrinks
 * as it moves off centre and is hidden past half a page.
 */
package app.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());

        // At position 0.3 the page is scaled to 0.7. At exactly 0.5 neither branch runs, so the
        // page keeps its previous state.
        if (Math.abs(position) < 0.5) {
            page.setVisibility(View.VISIBLE);
            page.setScaleX(1f - Math.abs(position));
            page.setScaleY(1f - Math.abs(position));
        } else if (Math.abs(position) > 0.5) {
            page.setVisibility(View.GONE);
        }
    }
}
