/*
 * Full-screen callback for AdManager's first interstitial slot that works only on AdManager's
 * static fields. Showing drops interstitial1. Dismissal drops it again, switches off showing,
 * loading and the slot's enable flag, then posts two runnables that turn showing and the slot back
 * on.
 */
package ads;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback1 extends FullScreenContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.interstitial1 = null;
        Log.d("InterstitialAds", "Interstitial1-dismiss");
        AdManager.interstitialShowEnabled = false;
        AdManager.interstitial1Loading = false;
        AdManager.interstitial1Enabled = false;
        // Both runnables go to a Handler on the calling thread's Looper and run independently.
        // With interstitialShowTime 30000 and loadTime1 60000, showing is re-enabled after 30 s
        // and interstitial1Enabled only after 60 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial-show time Complete");
                AdManager.interstitialShowEnabled = true;

            }
        }, (int) AdManager.interstitialShowTime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.interstitial1Enabled = true;
                Log.d("InterstitialAds", "admob_interstial_id 11, ----load-------------- time complete");
            }
        }, (int) AdManager.loadTime1);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.interstitial1 = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A show failure only logs the message; no flag is reset and no timer is posted.
        Log.d("InterstitialAds", new StringBuilder("onAdFailed show1---").append(adError.getMessage()).toString());
    }

    public InterstitialCallback1(AdManager.Interstitial1Listener interstitial1Listener){
    }
}
