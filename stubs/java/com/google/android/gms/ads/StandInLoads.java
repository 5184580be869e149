// Part of the Google Mobile Ads stand-in (not an SDK class): lets the ad-format packages report a failed load.
package com.google.android.gms.ads;

public final class StandInLoads {
    private StandInLoads() {
    }

    public static void fail(String adUnitId, AdLoadCallback<?> callback) {
        MobileAds.postFailure(adUnitId, callback);
    }
}
