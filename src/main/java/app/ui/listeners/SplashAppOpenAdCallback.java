/*
 * Load callback for the splash screen's app-open ad, sharing delayHandler, finishRunnable,
 * appOpenAd, isStarted, isTimeUp and adDisplayed with magiSplashActivity. On success it cancels
 * the pending finishRunnable and shows the ad through a SplashAdFullScreenCallback if no ad is
 * started and time is not up. Otherwise it clears the ad state and may go to magiDrawerActivity.
 * On failure it posts a FailedLoadRetryTask that falls back to the splash interstitial.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Objects;

import magic.video.maker.magicvideomaker.magiDrawerActivity;
import magic.video.maker.magicvideomaker.magiSplashActivity;

public class SplashAppOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final magiSplashActivity splashActivity;

    public SplashAppOpenAdCallback(magiSplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        StringBuilder message = new StringBuilder();
        message.append("error in loading--");
        message.append(loadAdError.getMessage());
        Log.d("AppOpenManager", message.toString());
        magiSplashActivity activity = this.splashActivity;
        Objects.requireNonNull(activity);
        // In the shown code, adDisplayed is set true only here. The cannot-show branch of
        // onAdLoaded opens the drawer screen only when it is set.
        this.splashActivity.adDisplayed = true;
        // Cancels the pending finishRunnable on delayHandler so it does not also run while the
        // fallback loads.
        if (this.splashActivity.delayHandler != null || this.splashActivity.finishRunnable != null) {
            this.splashActivity.delayHandler.removeCallbacks(this.splashActivity.finishRunnable);
        }
        Handler handler = new Handler();
        FailedLoadRetryTask task = new FailedLoadRetryTask(this);
        // Even with a delay of 0, the fallback runs later on the current thread's looper, not
        // inside this callback.
        handler.postDelayed(task, 0L);
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        Log.d("AppOpenManager", "isAdAvailable load");
        magiSplashActivity activity = this.splashActivity;
        // The ad is stored before the check below, so a non-null ad counts as loaded when the show
        // decision is made.
        activity.appOpenAd = appOpenAd;
        if (activity.delayHandler != null || activity.finishRunnable != null) {
            this.splashActivity.delayHandler.removeCallbacks(this.splashActivity.finishRunnable);
        }
        Log.d("AppOpenManager", "if conditionnn");
        Objects.requireNonNull(activity);
        Log.d("AppOpenManager", "call showAdIfAvailable.");
        if (!this.splashActivity.isStarted && this.splashActivity.appOpenAd != null) {
            Log.d("AppOpenManager", "Will show ad.");
            SplashAdFullScreenCallback fullScreenCallback = new SplashAdFullScreenCallback(this.splashActivity);
            // If isTimeUp is already true, the ad stays stored but is not shown, and this callback
            // opens no screen.
            if (!this.splashActivity.isTimeUp) {
                this.splashActivity.appOpenAd.setFullScreenContentCallback(fullScreenCallback);
                this.splashActivity.appOpenAd.show(this.splashActivity);
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // In the cannot-show branch, isTimeUp is forced to true and the ad is dropped, so this
            // load cannot show it afterwards.
            this.splashActivity.appOpenAd = null;
            this.splashActivity.isStarted = false;
            this.splashActivity.isTimeUp = true;
            try {
                Log.d("StartIntent", "Handler else.");
                if (this.splashActivity.adDisplayed) {
                    Log.d("checkintent", "fail_to_load_intent_else");
                    Log.d("intentlog", "intent2:");
                    Intent intent = new Intent(this.splashActivity, magiDrawerActivity.class);
                    this.splashActivity.startActivity(intent);
                    this.splashActivity.finish();
                    Log.d("NETWORKCHECK", "splash Can not show ad");
                }
            }
            catch (Exception exception) {
                exception.getLocalizedMessage();
            }
        }
    }
}
