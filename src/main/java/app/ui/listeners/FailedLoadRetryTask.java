/*
 * Runnable posted by SplashAppOpenAdCallback after the app-open ad fails to load. It logs the
 * event and falls back to loading the splash interstitial through AdManager, handing over a
 * SplashLoader that keeps a reference to this task.
 */
package app.ui.listeners;

import android.util.Log;

import ads.AdManager;

public class FailedLoadRetryTask implements Runnable {
    public final SplashAppOpenAdCallback splashCallback;

    public FailedLoadRetryTask(SplashAppOpenAdCallback splashCallback) {
        this.splashCallback = splashCallback; 
    }

    @Override
    public void run() {
        try {
            Log.d("checkintent", "onAdFailedToLoad");
            Log.d("intentlog", "intent1:");
            Log.d("StartIntent", "onAppOpenAdFailedToLoad");
            // Any Exception from this load is caught below and goes no further than this method.
            AdManager.loadSplashInterstitial(splashCallback.splashActivity, new SplashLoader(this));
            Log.d("NETWORKCHECK", "splash onAppOpenAdFailedToLoad");
        }
        catch (Exception exception) {
            exception.getLocalizedMessage();
        }
    }
}
