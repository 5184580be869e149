/*
 * Full-screen callback for AdManager's second interstitial slot. On show it nulls interstitial2.
 * On dismissal it nulls it again, switches off interstitialShowEnabled, interstitial2Loading and
 * interstitial2Enabled, and posts delayed runnables that restore showing after
 * interstitialShowTime and the slot after loadTime2.
 */
package ads;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback2 extends FullScreenContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.interstitial2 = null;
        AdManager.interstitialShowEnabled = false;
        AdManager.interstitial2Loading = false;
        AdManager.interstitial2Enabled = false;
        // The two delays are independent timers on the calling thread's Looper. Neither flag can
        // flip back before this method returns, because posted runnables run only afterwards.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial2-show time Complete");
                AdManager.interstitialShowEnabled = true;
            }
        }, (int) AdManager.interstitialShowTime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "admob_interstial_id 22, ----load-------------- time complete");
                AdManager.interstitial2Enabled = true;

            }
        }, (int) AdManager.loadTime2);
        // The dismiss message is logged after both timers are posted, so in the log it appears
        // before either completion message.
        Log.d("InterstitialAds", "Interstitial2-dismiss");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        String tag = "InterstitialAds";
        Log.d(tag, new StringBuilder("Interstitial2-fail to show---").append(adError.toString()).toString());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Dropping the reference as soon as the ad shows keeps the same ad object from being
        // offered twice.
        AdManager.interstitial2 = null;
        Log.d("TAG", "The ad was shown.");
    }

    public InterstitialCallback2(AdManager.Interstitial2Listener interstitial2Listener) {
        super();
    }
}
