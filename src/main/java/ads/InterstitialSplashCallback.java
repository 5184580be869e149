package ads;

import android.util.Log;

import d.l.a.c.a.l_2;

public class InterstitialSplashCallback extends l_2 {

    @Override
    public void a() {
        // Both dismissal and showing drop the reference, so one splash ad is never shown twice.
        AdManager.splashInterstitial = null;
        Log.d("InterstitialAds", "splash-dismiss");
    }

    @Override
    public void c() {
        AdManager.splashInterstitial = null;
    }

    /**
     * The listener argument is not stored.
     */
    public InterstitialSplashCallback(AdManager.SplashListener splash) {
        super();
    }

    @Override
    public void b(d.l.a.c.a.a adError) {
        Log.d("InterstitialAds", new StringBuilder("onAdFailed splash---").append(adError.b).toString());
    }
}
