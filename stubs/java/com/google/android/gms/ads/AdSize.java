// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /** Anchored adaptive banner: height follows the width, at most 15% of the screen height and 90 dp, at least 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = Math.round(metrics.heightPixels / metrics.density);
        int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f));
        int height;
        if (width > 655) {
            height = Math.round((width / 728f) * 90f);
        } else if (width > 632) {
            height = 81;
        } else if (width > 526) {
            height = Math.round((width / 468f) * 60f);
        } else if (width > 432) {
            height = 68;
        } else {
            height = Math.round((width / 320f) * 50f);
        }
        return new AdSize(Math.max(Math.min(height, maxHeight), 50));
    }
}
