/*
 * Loads and keeps Google Mobile Ads banners, native ads and interstitials, using ad unit ids that
 * Firebase Remote Config delivers into static fields through initRemoteConfig and then fetchAdIds.
 * Each ad kind has three slots tried as a waterfall: when slot 1 fails to load, slot 2 is tried,
 * then slot 3. When a slot's id is still null or empty, its loader starts a remote fetch and calls
 * itself again 2000 ms later on a Handler, so it picks up ids that arrive once the asynchronous
 * fetch completes. Loaded interstitials and native ads stay in public static fields that
 * showInterstitial, reloadInterstitials and other callers read. All state is static and shared by
 * every activity, and the retry Handlers are created on the calling thread, so these loaders must
 * be called from a thread with a Looper, such as the main thread.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Collections;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ui.listeners.SplashLoader;

import magic.video.maker.magicvideomaker.magiDrawerActivity;

/**
 * Has no instance state: every field and method is static, so one set of ids, ads and flags serves
 * the whole process.
 */
public class AdManager {


    /**
     * Filled by fetchAdIds and null until the first successful remote fetch completes.
     */
    public static String appOpenAdId = null;
    /**
     * Null until fetchAdIds runs, then an empty string if the remote key has no value; each loader
     * treats both null and empty as "not yet known" and keeps retrying.
     */
    public static String interstitialId1 = null, interstitialId2 = null, interstitialId3 = null;
    /**
     * Read from remote config by fetchAdIds as longs, which are 0 when the key has no value.
     */
    public static long loadTime1;
    public static long loadTime2;
    public static long loadTime3;

    /**
     * Banner slot ids for loadBanner1..3, under the same null-or-empty rule as the interstitial
     * ids.
     */
    public static String bannerId1 = null, bannerId2 = null, bannerId3 = null;

    /**
     * Native slot ids for loadNativeAd1..3, under the same null-or-empty rule.
     */
    public static String nativeId1 = null, nativeId2 = null, nativeId3 = null;
    /**
     * Set only by loadSplashInterstitial: it holds the loaded ad on success and is set to null on
     * failure.
     */
    public static InterstitialAd splashInterstitial = null;
    /**
     * showInterstitial picks these in priority order 1, 2, 3 and shows the first one that is
     * non-null.
     */
    public static InterstitialAd interstitial1 = null;
    public static InterstitialAd interstitial2 = null;
    public static InterstitialAd interstitial3 = null;
    /**
     * Each native loader sets its field to null before a new request and stores the ad when it
     * arrives, so a null field also means a request may still be in flight.
     */
    public static NativeAd nativeAd1 = null;
    public static NativeAd nativeAd2 = null;
    public static NativeAd nativeAd3 = null;
    /**
     * Each flag becomes true when its slot's ad loads and false when a load fails;
     * reloadInterstitials and the failure chain skip a slot whose flag is true.
     */
    public static boolean interstitial1Loading = false, interstitial2Loading = false, interstitial3Loading = false;

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state;
     * it returns false when there is no ConnectivityManager or when no network is connected,
     * including an empty array.
     */
    public static boolean isNetworkConnected(final Activity _activity) {
        ConnectivityManager cm = (ConnectivityManager) _activity.getSystemService(_activity.CONNECTIVITY_SERVICE);
        if(cm == null){
            return false;
        }
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getState() == NetworkInfo.State.CONNECTED)
                return true;
        }
        return false;
    }
    /**
     * Starts the banner waterfall at slot 1: it shows the shimmer placeholder, replaces the
     * container's content with a new adaptive AdView, sizes the container to the ad's height and
     * starts the request. The listener hears onLoaded from whichever slot succeeds, or onFailed
     * only after slot 3 fails.
     */
    public static void loadBanner1(final Activity activity, final LinearLayout bannerContainer, final ShimmerFrameLayout shimmerFrameLayout,final boolean addExtras, final BannerLoadListener listener) {
        if (bannerId1 != null && !bannerId1.equals("")) {
            Log.d("AdmobAdaptiveBanner", "insdie view===");
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();

            // The "collapsible" = "bottom" extras are attached to the request only when addExtras
            // is true; the same flag is passed down to slots 2 and 3.
            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");

            BaseAdView adView = new AdView(activity);
            adView.setAdUnitId(bannerId1);
            AdSize adSize = getAdaptiveBannerSize(activity, bannerContainer);
            // Converts the ad's dp height to pixels with rounding, using the system display
            // density. For example, 50 dp at density 2.75 gives 50 × 2.75 + 0.5 = 138.0, which
            // truncates to 138 px.
            bannerContainer.getLayoutParams().height = (int) (adSize.getHeight() * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            // Removes any earlier banner, so after this call the container holds only the new
            // AdView.
            bannerContainer.removeAllViews();
            adView.setAdSize(adSize);
            AdRequest adRequest;
            if(addExtras) {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class,extras);
                adRequest = builder.build();
            }else{
                adRequest = new AdRequest.Builder().build();
            }
            bannerContainer.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.d("AdmobAdaptiveBanner", "onAdFailedToLoad 1 ===" + adError.getMessage());
                    // Failure passes the same container, shimmer, flag and listener on to slot 2
                    // without notifying the listener, so the shimmer keeps running while the next
                    // slot loads.
                    AdManager.loadBanner2(activity, bannerContainer, shimmerFrameLayout,addExtras,listener);

                }

                @Override
                public void onAdLoaded() {
                    // On success the placeholder is stopped and hidden before the listener is told
                    // and the container is made visible.
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    Log.d("AdmobAdaptiveBanner", "onAdLoaded 1 ");
                    listener.onLoaded();
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked() {
                }
            });
            adView.loadAd(adRequest);
        } else {
            // No id yet: this starts a remote fetch and retries after 2 s. The retry repeats every
            // 2 s, starting a new fetch each time, for as long as bannerId1 stays null or empty.
            AdManager.initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadBanner1(activity, bannerContainer, shimmerFrameLayout,addExtras,listener);
                    // This runs after the retried call has returned, so it hides the shimmer even
                    // if that call has just made it visible.
                    shimmerFrameLayout.setVisibility(View.GONE);
                }
            },2000);
        }
    }
    /**
     * Slot 2 of the banner waterfall, built the same way as slot 1 but with bannerId2; a load
     * failure here moves on to slot 3.
     */
    public static void loadBanner2(final Activity activity, final LinearLayout bannerContainer, final ShimmerFrameLayout shimmerFrameLayout,final boolean addExtras, final BannerLoadListener listener) {

        if (bannerId2 != null && !bannerId2.equals("")) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();

            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");

            BaseAdView adView = new AdView(activity);
            adView.setAdUnitId(bannerId2);
            AdSize adSize = getAdaptiveBannerSize(activity, bannerContainer);
            bannerContainer.getLayoutParams().height = (int) (adSize.getHeight() * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            bannerContainer.removeAllViews();
            adView.setAdSize(adSize);
            AdRequest adRequest;

            if(addExtras) {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class,extras);
                adRequest = builder.build();
            }else{
                adRequest = new AdRequest.Builder().build();
            }

            bannerContainer.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.d("AdmobAdaptiveBanner", "onAdFailedToLoad 2 ===" + adError.getMessage());
                    // Moves on to the last slot, still without telling the listener.
                    AdManager.loadBanner3(activity, bannerContainer, shimmerFrameLayout,addExtras,listener);

                }

                @Override
                public void onAdLoaded() {
                    // Here the listener is told before the shimmer is stopped, which is the
                    // reverse of the order used in slots 1 and 3.
                    listener.onLoaded();
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    Log.d("AdmobAdaptiveBanner", "onAdLoaded 2");
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked() {
                }
            });
            adView.loadAd(adRequest);
        } else {
            // Same 2 s fetch-and-retry loop as slot 1, keyed on bannerId2.
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadBanner2(activity, bannerContainer, shimmerFrameLayout,addExtras,listener);
                    shimmerFrameLayout.setVisibility(View.GONE);
                }
            },2000);
        }
    }
    /**
     * Last banner slot: a failure here ends the waterfall and is the only place that reports
     * onFailed.
     */
    public static void loadBanner3(final Activity activity, final LinearLayout bannerContainer, final ShimmerFrameLayout shimmerFrameLayout, final boolean addExtras, final BannerLoadListener listener) {
        if (bannerId3 != null && !bannerId3.equals("")) {

            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();

            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");

            BaseAdView adView = new AdView(activity);
            adView.setAdUnitId(bannerId3);
            AdSize adSize = getAdaptiveBannerSize(activity, bannerContainer);
            bannerContainer.getLayoutParams().height = (int) (adSize.getHeight() * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            bannerContainer.removeAllViews();
            adView.setAdSize(adSize);
            AdRequest adRequest;
            if(addExtras) {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class,extras);
                adRequest = builder.build();
            }else{
                adRequest = new AdRequest.Builder().build();
            }

            bannerContainer.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // The container's visibility is left unchanged on failure; only the
                    // placeholder is stopped and hidden.
                    listener.onFailed();
                    Log.d("AdmobAdaptiveBanner", "onAdFailedToLoad 3 ===" + adError.getMessage());
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);

                }

                @Override
                public void onAdLoaded() {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    Log.d("AdmobAdaptiveBanner", "onAdLoaded 3 ");
                    listener.onLoaded();
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked() {
                }
            });
            adView.loadAd(adRequest);
        } else {
            // Same 2 s fetch-and-retry loop, keyed on bannerId3.
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadBanner3(activity, bannerContainer, shimmerFrameLayout,addExtras,listener);
                    shimmerFrameLayout.setVisibility(View.GONE);
                }
            },2000);
        }
    }
    /**
     * Loads an interstitial with interstitialId1, the same id slot 1 uses. Whether it loads or
     * fails, it opens magiDrawerActivity from the splash activity, reached through the
     * SplashLoader's retryTask.splashCallback chain, and then finishes that splash activity. The
     * ad is only stored here and is not shown.
     */
    public static void loadSplashInterstitial(final Activity activity,final SplashListener listener) {
        if (interstitialId1 != null && !interstitialId1.equals("")) {

            AdRequest adRequest = new AdRequest.Builder().build();
            Log.d("InterstitialAds", "Admob splash");
            InterstitialAd.load(activity, interstitialId1, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The listener must be a SplashLoader. Any other
                    // SplashListener implementation throws ClassCastException at this cast.
                    SplashLoader splashListener = (SplashLoader) listener;
                    Log.d("InterstitialAds", "Admob splash load ");
                    // The ad is kept in the static field, so it still exists after the splash
                    // activity is finished below.
                    splashInterstitial = interstitialAd;

                    splashListener.retryTask.splashCallback.splashActivity.startActivity(new Intent(splashListener.retryTask.splashCallback.splashActivity, magiDrawerActivity.class));
                    splashListener.retryTask.splashCallback.splashActivity.finish();
                    // The full-screen callback is attached after navigation has started and
                    // receives the original listener.
                    splashInterstitial.setFullScreenContentCallback(new InterstitialSplashCallback(listener));

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    splashInterstitial = null;
                    // The failure path needs the same SplashLoader cast as the success path and
                    // performs the same navigation.
                    SplashLoader splashListener = (SplashLoader) listener;
                    splashListener.retryTask.splashCallback.splashActivity.startActivity(new Intent(splashListener.retryTask.splashCallback.splashActivity, magiDrawerActivity.class));
                    splashListener.retryTask.splashCallback.splashActivity.finish();
                }
            });
        } else {
            // Without an id, the delayed retry calls loadInterstitial1 instead of this method, so
            // on this path the listener is never used and no splash navigation happens here.
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadInterstitial1(activity);
                }
            },2000);
        }
    }
    // native methods
    public static void loadNativeAd1(final Activity activity) {
        // Native slot 1: requests one native ad with nativeId1 and stores it in nativeAd1 without
        // any caller callback, so consumers have to read the field; a failure moves on to slot 2.
        if (nativeId1 != null && !nativeId1.equals("")) {
            // Clears the previous reference so that readers see null while the new request is
            // pending.
            if (nativeAd1 != null) {
                Log.d("NativeAd", "gjgjjgjhgjh");
                nativeAd1 = null;
            }
            // Sets the maximum content rating on the global MobileAds request configuration, which
            // affects every later request in the app, not only this loader.
            RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
            builder.setMaxAdContentRating("MA");
            MobileAds.setRequestConfiguration(builder.build());
            AdLoader.Builder builder1 = new AdLoader.Builder(activity, nativeId1);
            builder1.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The only signal that a native ad is ready is this field becoming non-null.
                    nativeAd1 = nativeAd;
                    Log.d("NativeAd", "AdmobNativeAdLoaded1: ");
                }
            });

            builder1.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Continues the native waterfall with slot 2.
                    loadNativeAd2(activity);
                    Log.d("NativeAd", "AdmobNativefail1: " + adError);
                }
            });

            // native ad options
            // The same option values are used for all three native slots.
            builder1.withNativeAdOptions(new NativeAdOptions.Builder().build());
            AdLoader adLoader = builder1.build();
            // request with the test device registered
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // Reads the current global configuration back and rebuilds it, so the rating set above
            // is kept while the test device list is replaced; the request built next is made under
            // this configuration.
            MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB")).build());
            AdRequest adRequest = requestBuilder.build();
            adLoader.loadAd(adRequest);

        } else {
            // Same 2 s fetch-and-retry loop as the other loaders, keyed on nativeId1.
            initRemoteConfig();
            Log.d("InterAds", "Admob inter-id null");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNativeAd1(activity);
                }
            },2000);
        }
    }
    /**
     * Native slot 2, built the same way as slot 1 with nativeId2; a failure falls through to slot
     * 3.
     */
    public static void loadNativeAd2(final Activity activity) {
        if (nativeId2 != null && !nativeId2.equals("")) {
            if (nativeAd2 != null) {
                nativeAd2 = null;
            }
            RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
            builder.setMaxAdContentRating("MA");
            MobileAds.setRequestConfiguration(builder.build());
            AdLoader.Builder builder1 = new AdLoader.Builder(activity, nativeId2);
            builder1.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    nativeAd2 = nativeAd;
                    Log.d("NativeAd", "AdmobNativeload2: ");
                }
            });

            builder1.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Hands over to the last native slot.
                    loadNativeAd3(activity);
                    Log.d("NativeAd", "AdmobNativefail2: " + adError.getMessage());
                }
            });

            // native ad options
            builder1.withNativeAdOptions(new NativeAdOptions.Builder().build());
            AdLoader adLoader = builder1.build();
            // request with the test device registered
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB")).build());
            AdRequest adRequest = requestBuilder.build();
            adLoader.loadAd(adRequest);

        } else {
            // Retries slot 2 every 2 s until nativeId2 is non-empty.
            initRemoteConfig();
            Log.d("InterAds", "Admob inter-id null");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNativeAd2(activity);
                }
            },2000);
        }
    }
    /**
     * Last native slot: it stores the ad in nativeAd3 on success and tries nothing further on
     * failure.
     */
    public static void loadNativeAd3(final Activity activity) {
        if (nativeId3 != null && !nativeId3.equals("")) {
            if (nativeAd3 != null) {
                nativeAd3 = null;
            }
            RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
            builder.setMaxAdContentRating("MA");
            MobileAds.setRequestConfiguration(builder.build());
            AdLoader.Builder builder1 = new AdLoader.Builder(activity, nativeId3);
            builder1.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    Log.d("NativeAd", "AdmobNativeAdLoaded3: ");
                    nativeAd3 = nativeAd;

                }
            });

            // The failure handler is empty, so after a slot-3 failure nativeAd3 stays null and the
            // waterfall stops.
            builder1.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                }
            });

            // native ad options
            builder1.withNativeAdOptions(new NativeAdOptions.Builder().build());
            AdLoader adLoader = builder1.build();
            // request with the test device registered
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB")).build());
            AdRequest adRequest = requestBuilder.build();
            adLoader.loadAd(adRequest);

        } else {
            // Retries slot 3 every 2 s until nativeId3 is non-empty.
            initRemoteConfig();
            Log.d("InterAds", "Admob inter-id null");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNativeAd3(activity);
                }
            },2000);
        }
    }


    // interstitial methods 1
    public static void loadInterstitial1(final Activity activity) {
        // Interstitial slot 1: loads with interstitialId1 into interstitial1 and, on failure,
        // starts slot 2 unless slot 2 already holds an ad or has its flag set.
        if (interstitialId1 != null && !interstitialId1.equals("")) {

            AdRequest adRequest = new AdRequest.Builder().build();
            Log.d("InterstitialAds", "Admob adRequest1");
            // The load callback is an Interstitial1Listener, and its instance (this) is handed to
            // InterstitialCallback1 when the ad arrives.
            InterstitialAd.load(activity, interstitialId1, adRequest, new Interstitial1Listener() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    Log.d("InterstitialAds", "Admob load 1");
                    interstitial1 = ad;
                    // Setting the flag to true on load is what makes reloadInterstitials skip this
                    // slot afterwards.
                    interstitial1Loading = true;
                    // Attaches the full-screen callback right after storing the ad, before
                    // anything can show it.
                    interstitial1.setFullScreenContentCallback(new InterstitialCallback1(this));

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitial1 = null;
                    interstitial1Loading = false;
                    Log.d("InterstitialAds", "Interstitial1-Error" + loadAdError.getMessage());
                    // This guard avoids starting a second slot-2 request when slot 2 already holds
                    // an ad or its flag is set; interstitial2Enabled is not checked here.
                    if (interstitial2 == null && !interstitial2Loading) {
                        loadInterstitial2(activity);
                    }

                }
            });

        } else {
            // Retries slot 1 every 2 s, starting a fetch each time, until interstitialId1 is
            // non-empty.
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadInterstitial1(activity);
                }
            },2000);
        }
    }
    // interstitial methods 2
    public static void loadInterstitial2(final Context context) {
        // Slot 2 takes a Context, so both reloadInterstitials and slot 1's failure handler can
        // pass an Activity. Any exception thrown while starting the load is caught and the method
        // returns without a retry.
        if (interstitialId2 != null && !interstitialId2.equals("")) {

            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                Log.d("InterstitialAds", "Admob adRequest2");
                InterstitialAd.load(context, interstitialId2, adRequest, new Interstitial2Listener() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Log.d("InterstitialAds", "Admob load 2");
                        interstitial2 = ad;
                        interstitial2Loading = true;
                        // Same wiring as slot 1: the ad gets InterstitialCallback2, built from
                        // this load callback.
                        interstitial2.setFullScreenContentCallback(new InterstitialCallback2(this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("FirebaseRemoteConfigLog", loadAdError.getMessage());
                        interstitial2 = null;
                        interstitial2Loading = false;
                        Log.d("InterstitialAds", "Interstitial2-Error" + loadAdError.getMessage());
                        // Slot 3 is tried only if it holds no ad and its flag is false.
                        if ( interstitial3 == null && !interstitial3Loading) {
                            loadInterstitial3(context);
                        }
                    }
                });
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // Retries slot 2 every 2 s until interstitialId2 is non-empty.
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadInterstitial2(context);
                }
            },2000);
        }
    }
    // interstitial methods 3
    public static void loadInterstitial3(final Context context) {
        // Last interstitial slot: a failure clears interstitial3 and its flag and goes no further.
        if (interstitialId3 != null && !interstitialId3.equals("")) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();

                Log.d("InterstitialAds", "Admob adRequest3");
                InterstitialAd.load(context, interstitialId3, adRequest, new Interstitial3Listener() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Log.d("InterstitialAds", "Admob load 3");
                        interstitial3 = ad;
                        interstitial3Loading = true;
                        interstitial3.setFullScreenContentCallback(new InterstitialCallback3(this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("FirebaseRemoteConfigLog", loadAdError.getMessage());
                        interstitial3 = null;
                        interstitial3Loading = false;
                        Log.d("InterstitialAds", "Interstitial3-Error" + loadAdError.getMessage());

                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while starting the load are logged and swallowed, with no
                // retry.
                Log.d("InterstitialAds", "app Exception" + e.getMessage());
                e.getMessage();
            }
        } else {
            // Retries slot 3 every 2 s until interstitialId3 is non-empty.
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadInterstitial3(context);
                }
            },2000);
        }
    }

    // remote config start
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * Replaces remoteConfig with the singleton, sets the minimum fetch interval to 0 so that each
     * call may go to the server instead of the cache, and starts both a fetch and a
     * fetchAndActivate. The static id fields change only later, in the completion listener, which
     * is why the loaders wait 2 s and check again rather than reading the ids right after this
     * call. Each call adds its own listener, so several overlapping retry loops can each run
     * fetchAdIds when their fetches complete.
     */
    public static void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetch(0L);
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // On failure the id fields keep their previous values, so waiting loaders go on
                // retrying and fetching.
                if (task.isSuccessful()) {
                    task.getResult().booleanValue();
                    // Copies the newly activated values into the static fields that the loaders
                    // read.
                    fetchAdIds();
                    Log.d("checkfetchdate", "openad"+remoteConfig.getString("admob_app_open"));
                } else {
                    Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                }
            }
        });
    }

    /**
     * Copies every ad id and timing value from the activated config. Precondition: remoteConfig
     * must have been set by initRemoteConfig, otherwise these calls throw NullPointerException.
     * Keys with no value give an empty string or 0, which the loaders treat as missing.
     */
    public static void fetchAdIds() {
        appOpenAdId = remoteConfig.getString("AD2_admob_appopen");
        interstitialId1 = remoteConfig.getString("AD2_admob_interstitial_1");
        interstitialId2 = remoteConfig.getString("AD2_admob_interstitial_2");
        interstitialId3 = remoteConfig.getString("AD2_admob_interstitial_3");

        loadTime1 = remoteConfig.getLong("AD2_admob_interstitial_loadtime_1");
        loadTime2 = remoteConfig.getLong("AD2_admob_interstitial_loadtime_2");
        loadTime3 = remoteConfig.getLong("AD2_admob_interstitial_loadtime_3");

        // Stored only; in this class, showing an interstitial is gated by interstitialShowEnabled
        // and not by this value.
        interstitialShowTime = remoteConfig.getLong("AD2_admob_interstitial_showtime");

        bannerId1 = remoteConfig.getString("AD2_admob_adaptive_banner_1");
        bannerId2 = remoteConfig.getString("AD2_admob_adaptive_banner_2");
        bannerId3 = remoteConfig.getString("AD2_admob_adaptive_banner_3");

        nativeId1 = remoteConfig.getString("AD2_admob_native_1");
        nativeId2 = remoteConfig.getString("AD2_admob_native_2");
        nativeId3 = remoteConfig.getString("AD2_admob_native_3");
    }

    /* for adaptive banner */
    public static AdSize getAdaptiveBannerSize(final Activity activity, final LinearLayout linearLayout) {
        // Works out the banner width in dp from the container's pixel width and the activity's
        // display density, truncating with an int cast, and asks the SDK for an anchored adaptive
        // size for the current orientation.
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        mDisplay.getMetrics(outMetrics);
        float mDensity = outMetrics.density;
        float mWidthPixels = linearLayout.getWidth();
        // A container that has not been laid out yet reports width 0; in that case the full
        // display width is used. For example, 1080 px at density 2.625 gives 1080 / 2.625 =
        // 411.43, which truncates to 411 dp.
        if (mWidthPixels == 0) {
            mWidthPixels = outMetrics.widthPixels;
        }
        int mAdWidth = (int) (mWidthPixels / mDensity);

        // The SDK picks the height for this width, and the banner loaders then convert that height
        // into the container's pixel height.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, mAdWidth);
    }

    /**
     * Shows at most one interstitial, picking the first loaded slot in the order 1, 2, 3. It
     * neither clears the field nor starts a reload; when no slot is loaded it only logs.
     */
    public static void showInterstitial(Activity activity)
    {
        Log.d("checkintercall", "call this ad");
        // When this flag is false the call does nothing except the first log line.
        if(interstitialShowEnabled)
        {
            Log.d("checkintercall",  "first if ");
            Log.d("checkintercall",  "second if ");
            // Slot 1 takes priority whenever it is non-null; slots 2 and 3 are used only in that
            // order.
            if (interstitial1 == null) {
                if (interstitial2 != null) {
                    Log.d("InterstitialAds", "Admob show2");
                    interstitial2.show(activity);
                } else if (interstitial3 != null) {
                    Log.d("InterstitialAds", "Admob show3");

                    interstitial3.show(activity);
                } else {
                    Log.d("InterstitialAds", "any Interstitial not loaded");
                }
            } else {
                interstitial1.show(activity);
                Log.d("InterstitialAds", "Admob Show");
            }

        }
    }

    /**
     * For each slot whose enable flag is true, starts a load only when that slot's flag is false
     * and its field is null, so a loaded slot, whose flag is true, is skipped. An exception thrown
     * while handling one slot skips the slots after it and is printed, not rethrown.
     */
    public static void reloadInterstitials(Activity activity)
    {
        try {


            // Slot requests are started in the order 1, 2, 3; each request runs asynchronously, so
            // this method returns before any of them finishes.
            if(interstitial1Enabled)
            {
                if (interstitial1Loading == false) {
                    if (interstitial1 == null) {
                        if (interstitial1Loading == false) {
                            loadInterstitial1(activity);
                        } else {
                            Log.d("InterstitialAds", "errorAdmobload() inter 1-already request");
                        }
                    }
                } else {
                    Log.d("InterstitialAds", "errorAdmobload() inter 1-already request");
                }
            }

            if(interstitial2Enabled)
            {
                if (interstitial2Loading == false) {
                    if (interstitial2 == null) {

                        if (interstitial2Loading == false) {
                            loadInterstitial2(activity);
                        } else {
                            Log.d("InterstitialAds", "errorAdmobload() inter 2-already request");
                        }
                    }
                } else {
                    Log.d("InterstitialAds", "errorAdmobload() inter 2-already request");
                }
            }

            if(interstitial3Enabled)
            {
                if (interstitial3Loading == false) {
                    if (interstitial3 == null) {
                        if (interstitial3Loading == false) {
                            loadInterstitial3(activity);
                        } else {
                            Log.d("InterstitialAds", "errorAdmobload() inter 3-already request");
                        }
                    }
                } else {
                    Log.d("InterstitialAds", "errorAdmobload() inter 3-already request");
                }
            }

        }catch ( Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * 0 until fetchAdIds assigns the remote value.
     */
    public static long interstitialShowTime = 0;
    /**
     * Read only by showInterstitial; since it is public and static, any caller can switch every
     * interstitial display off.
     */
    public static boolean interstitialShowEnabled = true;
    /**
     * The enable flags are read only by reloadInterstitials; the load failure chain from slot 1 to
     * 2 to 3 ignores them.
     */
    public static boolean interstitial1Enabled = true;
    public static boolean interstitial2Enabled = true;
    public static boolean interstitial3Enabled = true;


   /**
    * Declares no methods; loadSplashInterstitial passes it on unchanged to
    * InterstitialSplashCallback.
    */
   public interface SplashListener {

    }
    /**
     * onLoaded is called from whichever banner slot succeeds, and onFailed only when slot 3 fails,
     * so while earlier slots fail or an id is still missing the caller hears nothing.
     */
    public interface BannerLoadListener{
        void onLoaded();
        void onFailed();
    }

    /** Load callbacks of the three interstitial slots; each is handed to its slot's full-screen callback. */
    public abstract static class Interstitial1Listener extends InterstitialAdLoadCallback {
    }

    public abstract static class Interstitial2Listener extends InterstitialAdLoadCallback {
    }

    public abstract static class Interstitial3Listener extends InterstitialAdLoadCallback {
    }

    /**
     * Starts the Mobile Ads SDK without a completion listener; none of the loaders here wait for
     * initialization to finish.
     */
    public static void init(Activity activity) {
        MobileAds.initialize(activity);
    }

    /** Same as loadBanner1: the banner waterfall from slot 1. */
    public static void loadBanner(Activity activity, LinearLayout bannerContainer, ShimmerFrameLayout shimmerFrameLayout, boolean addExtras, BannerLoadListener listener) {
        loadBanner1(activity, bannerContainer, shimmerFrameLayout, addExtras, listener);
    }

}
