/*
 * Full-screen callback for the splash interstitial. It nulls AdManager.splashInterstitial when the
 * ad shows and again on dismissal, and logs dismissal and show failure. Unlike the numbered slots,
 * it posts no timers and touches no enable flags.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialSplashCallback extends FullScreenContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.splashInterstitial = null;
        Log.d("InterstitialAds", "splash-dismiss");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.splashInterstitial = null;
    }

    public InterstitialSplashCallback(AdManager.SplashListener splash) {
        super();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("InterstitialAds", new StringBuilder("onAdFailed splash---").append(adError.getMessage()).toString());
    }
}
