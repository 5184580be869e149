/*
 * Registers itself for every activity's lifecycle events and starts a remote config fetch, handing
 * this manager to the fetch's completion listener. Each activity start records the activity and
 * tries to show the cached ad. When it can't show one, it asks fetchAd for one instead. The loaded
 * ad and the showing flag are static, so every instance shares them. fetchAd runs at most one load
 * at a time and never starts one while the unit id is null or empty.
 */
package magic.video.maker.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ads.AppOpenCallback;
import ads.AppOpenLoadListener;
import magic.video.maker.magicvideomaker.magiSplashActivity;
import talvano.magiMagicMyApplication;

/**
 * App-open ad of the whole app: loaded with the unit id from remote config key AD2_admob_appopen
 * and shown when an activity other than the splash comes to the foreground.
 */
public class HR_AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Set only by a successful load; fetchAd skips loading while this is non-null.
     */
    public static AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;

    public final magiMagicMyApplication application;
    public final FirebaseRemoteConfig config;
    /** Ad unit id read from remote config; empty until the config arrives. */
    public String appOpenEnabled = "";
    public Activity currentActivity;
    /**
     * True from the load call until either callback runs, which keeps loads from overlapping.
     */
    public boolean isLoading = false;

    public HR_AppOpenManager(magiMagicMyApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        config = FirebaseRemoteConfig.getInstance();
        // The fetch completes asynchronously, so appOpenEnabled may still be empty when the first
        // activities start, and their fetchAd calls return without loading.
        config.fetchAndActivate().addOnCompleteListener(new AppOpenLoadListener(this));
    }

    public void fetchAd() {
        if (appOpenAd != null || isLoading || appOpenEnabled == null || appOpenEnabled.isEmpty()) {
            return;
        }
        isLoading = true;
        // Requests a portrait ad. The callbacks arrive later, and both outcomes clear isLoading,
        // so a failed load can be retried on the next call.
        AppOpenAd.load(application, appOpenEnabled, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                isLoading = false;
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoading = false;
                Log.d("AppOpenManager", "onAdFailedToLoad " + loadAdError.getMessage());
            }
        });
    }

    public void showAdIfAvailable() {
        // Any missing condition turns the call into a load attempt. For example, on the splash
        // screen with no ad cached, fetchAd starts a load whose result the next started activity
        // can show.
        if (isShowingAd || appOpenAd == null || currentActivity == null || currentActivity instanceof magiSplashActivity) {
            fetchAd();
            return;
        }
        // The content callback is attached before show, so it is in place for the ad's full-screen
        // events.
        appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this));
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        showAdIfAvailable();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume only keeps the reference current; showing is tried only from onActivityStarted.
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when it is the tracked activity, so a later activity that
        // was already recorded is kept. A null reference makes showAdIfAvailable fall back to
        // fetchAd.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
