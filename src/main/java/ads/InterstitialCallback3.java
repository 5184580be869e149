/*
 * Full-screen callback for AdManager's third interstitial slot. Showing nulls interstitial3.
 * Dismissal nulls it, disables showing and loading, clears interstitial3Enabled, and schedules two
 * runnables: one restores interstitialShowEnabled after interstitialShowTime, the other restores
 * interstitial3Enabled after loadTime3.
 */
package ads;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback3 extends FullScreenContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.interstitial3 = null;
        AdManager.interstitialShowEnabled = false;
        AdManager.interstitial3Loading = false;
        // Unlike the other slots, interstitialShowTime is passed here without an int cast, so
        // postDelayed receives it as given.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial3-show time Complete");
                AdManager.interstitialShowEnabled = true;

            }
        }, AdManager.interstitialShowTime);
        Log.d("InterstitialAds", "Interstitial3-dismiss");
        // This is cleared after the show timer is posted, but still before either runnable can
        // run, since both wait for this method to return on the same Looper.
        AdManager.interstitial3Enabled = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "admob_interstial_id 33, ----load-------------- time complete");
                AdManager.interstitial3Enabled = true;

            }
        }, (int) AdManager.loadTime3);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.interstitial3 = null;
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        String tag = "InterstitialAds";
        // Only logs the error; the ad reference and flags are left as they were when showing
        // failed.
        Log.d(tag, new StringBuilder("Interstitial3-fail to show---").append(adError.toString()).toString());
    }

    public InterstitialCallback3(AdManager.Interstitial3Listener interstitial2Listener) {
        super();
    }
}
