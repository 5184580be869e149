/*
 * Completion listener for a Boolean task started by the splash screen. On success it has AdManager
 * fetch its ad ids, starts three native ad loads with the splash activity, and logs the app-open,
 * interstitial and first native ids. On failure it loads nothing and only logs the current native
 * id.
 */
package app.ui.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ads.AdManager;
import magic.video.maker.magicvideomaker.magiSplashActivity;

public class SplashRemoteConfigListener implements OnCompleteListener<Boolean> {
    public final magiSplashActivity splashActivity;

    public SplashRemoteConfigListener(magiSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onComplete(Task<Boolean> result) {
        if (result.isSuccessful()) {
            // getResult is read only after isSuccessful, as the Task API requires, because it
            // throws on a failed task. The Boolean is only logged and does not change what runs
            // next.
            Log.d("2332332 ----", "first-update---" + result.getResult().booleanValue());
            // On this path the order is fixed: ids are fetched first, then the three native loads
            // start, then the ids are logged.
            AdManager.fetchAdIds();
            AdManager.loadNativeAd1(this.splashActivity);
            AdManager.loadNativeAd2(this.splashActivity);
            AdManager.loadNativeAd3(this.splashActivity);
            
            StringBuilder appOpenMessage = new StringBuilder();
            appOpenMessage.append("add --");
            appOpenMessage.append(AdManager.appOpenAdId);
            Log.d("AppOpenManager", appOpenMessage.toString());
            
            StringBuilder interstitialMessage = new StringBuilder();
            interstitialMessage.append("add --");
            interstitialMessage.append(AdManager.interstitialId1);
            Log.d("AppOpenManager", interstitialMessage.toString());
            
            StringBuilder nativeMessage = new StringBuilder();
            nativeMessage.append(" firebaseInit admob_native_id:- ");
            nativeMessage.append(AdManager.nativeId1);
            Log.d("SplashInter", nativeMessage.toString());
        } else {
            // The failure branch makes no AdManager calls, so whatever ids it already holds stay
            // as they are.
            Log.d("2332332 ----", "call1 Fetch Failed");
            StringBuilder failedMessage = new StringBuilder();
            failedMessage.append("Native ad :-");
            failedMessage.append(AdManager.nativeId1);
            Log.d("AppOpenManager", failedMessage.toString());
        }
    }
}
