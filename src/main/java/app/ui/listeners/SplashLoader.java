/*
 * AdManager.SplashListener given to loadSplashInterstitial, holding the FailedLoadRetryTask that
 * created it.
 */
package app.ui.listeners;

import ads.AdManager;

public class SplashLoader implements AdManager.SplashListener {
    public final FailedLoadRetryTask retryTask;

    public SplashLoader(FailedLoadRetryTask retryTask) {
        this.retryTask = retryTask; 
    }
}
