package ads;

import android.os.Handler;
import android.util.Log;

import d.l.a.c.a.l_2;

public class InterstitialCallback3 extends l_2 {

    @Override
    public void a() {
        // Same cooldown pattern: a global show block for interstitialShowTime ms, and this slot
        // for loadTime3 ms.
        AdManager.interstitial3 = null;
        AdManager.interstitialShowEnabled = false;
        AdManager.interstitial3Loading = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial3-show time Complete");
                AdManager.interstitialShowEnabled = true;

            }
        }, AdManager.interstitialShowTime);
        Log.d("InterstitialAds", "Interstitial3-dismiss");
        // Cleared before the load timer is posted, and set back to true only when that timer
        // fires.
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
    public void c() {
        // Released on show, so the ad object is used only once.
        AdManager.interstitial3 = null;
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void b(d.l.a.c.a.a adError) {
        String tag = "InterstitialAds";
        Log.d(tag, new StringBuilder("Interstitial3-fail to show---").append(adError.toString()).toString());
    }

    public InterstitialCallback3(AdManager.Interstitial3Listener interstitial2Listener) {
        super();
    }
}
