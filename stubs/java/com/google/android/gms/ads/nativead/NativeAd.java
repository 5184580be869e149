// Stand-in for Google Mobile Ads com.google.android.gms.ads.nativead.NativeAd (never loaded by the stand-in AdLoader).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
