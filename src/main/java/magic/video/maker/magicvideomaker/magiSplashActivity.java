/*
 * Shows a launch screen while ads are set up. It initialises Firebase and fetches Remote Config.
 * One second later it fetches again, and on success has AdManager read the ad ids, preload two
 * interstitials and request an app-open ad through SplashAppOpenAdCallback. A 40-second timer sets
 * isTimeUp and opens magiDrawerActivity; isTimeUp blocks any later app-open request, and onDestroy
 * cancels the timer. Meanwhile it draws the app icon centred on white with a one-second grow, fade
 * and spin, and on the first launch saves the current time through PrefsUtils.
 */
package magic.video.maker.magicvideomaker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import ads.AdManager;
import app.ui.listeners.SplashAppOpenAdCallback;
import app.ui.listeners.SplashRemoteConfigListener;
import app.ui.input.PrefsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class magiSplashActivity extends BaseActivity {
    /**
     * Display size in pixels. onCreate swaps the two values after the icon is sized, so that
     * screenWidth holds the shorter side. Being static, the values outlive this activity.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static boolean adShown;
    public static boolean adReady;
    public static int splashCount;
    public boolean adDisplayed = false;
    public boolean isStarted = false;
    /**
     * Set by finishRunnable once the 40-second timer fires. Both checks in the delayed fetch read
     * it, so no app-open ad is requested after the drawer screen has been started.
     */
    public boolean isTimeUp = false;
    /**
     * A non-null value makes the delayed fetch skip requesting another app-open ad.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback adCallback;
    /**
     * Kept as fields so onDestroy can remove the pending timer and the drawer is not started after
     * this screen is gone.
     */
    public Handler delayHandler;
    public Runnable finishRunnable;
    /**
     * Twelve-hour pattern with seconds and an AM/PM marker in the US locale. Formatting and then
     * parsing through it drops milliseconds from the saved first-launch time.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magiactivity_menu);
        FirebaseApp.initializeApp(this);

        FirebaseRemoteConfig mFirebaseConfig = FirebaseRemoteConfig.getInstance();
        AdManager.remoteConfig = mFirebaseConfig;
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // An interval of zero lets each fetch below go to the server instead of being served from
        // cached values.
        configSettings.setMinimumFetchIntervalInSeconds(0);
        FirebaseRemoteConfigSettings configSettings2 = configSettings.build();
        mFirebaseConfig.setConfigSettingsAsync(configSettings2);
        AdManager.remoteConfig.fetch(0);
        // The first fetch is handled by SplashRemoteConfigListener. Ad ids are read and ads are
        // loaded only in the second fetch, one second later.
        AdManager.remoteConfig.fetchAndActivate().addOnCompleteListener(new SplashRemoteConfigListener(this));

        finishRunnable = new Runnable() {
            @Override
            public void run() {

                Log.d("SplashInter", "finish 5 second then");
                Log.d("AppOpenManager", "finish 5 second then");
                // Marks the timeout before leaving, so a fetch that completes later does not start
                // an app-open load. It also drops the reference to the load callback.
                magiSplashActivity.this.isTimeUp = true;
                magiSplashActivity.this.adCallback = null;

                Log.d("checkintent", "runnable_intent");
                Intent intent = new Intent(magiSplashActivity.this, magiDrawerActivity.class);
                startActivity(intent);
                finish();

            }
        };
        delayHandler = new Handler();
        // The splash lasts at most 40,000 ms (40 s), whether or not an ad arrives.
        delayHandler.postDelayed(finishRunnable, 40000);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.remoteConfig.fetch(0);
                AdManager.remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> galleryScreen) {
                        Log.d("SplashInter", "rassss  refresh--"+galleryScreen);
                        // On failure only a log line is written, so no ad ids are read and no ad
                        // is requested before the timer moves on.
                        if (galleryScreen.isSuccessful()) {
                            boolean gameUpdate = galleryScreen.getResult().booleanValue();
                            Log.d("SplashInter", "update  refresh--"+gameUpdate);
                            // Ad ids must be read from the fresh config before the interstitial
                            // loads and the app-open request below use them.
                            AdManager.fetchAdIds();
                            Log.d("AppOpenManager", "admobInterstitialGameexitAds--" + gameUpdate);
                            Log.d("AppOpenManager", "add --"+AdManager.appOpenAdId);
                            Log.d("AppOpenManager", "add --"+AdManager.interstitialId1);
                            Log.d("AppOpenManager", "add idd--" + gameUpdate);
                            AdManager.loadInterstitial2(magiSplashActivity.this);
                            AdManager.loadInterstitial3(magiSplashActivity.this);
                            Log.d("SplashInter", "bannerid:- "+AdManager.bannerId1);


                            // isTimeUp is checked here and again just before the load. Both the
                            // handler and the task listener run on the main thread, the same
                            // thread as finishRunnable.
                            if (!isTimeUp) {
                                Log.d("AppOpenManager", "firsthandcall_oncreate");

                                if (appOpenAd != null) {
                                    Log.d("EditMagicalAds splash", "isAdAvailable return");
                                    Log.d("AppOpenManager", "isAdAvailable return");
                                } else {

                                    adCallback = new SplashAppOpenAdCallback(magiSplashActivity.this);
                                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                                    AdRequest request = requestBuilder.build();
                                    if(!isTimeUp) {
                                        if (appOpenAd == null) {
                                            // The load result is delivered to adCallback, a
                                            // SplashAppOpenAdCallback bound to this activity.
                                            AppOpenAd.load(magiSplashActivity.this, AdManager.appOpenAdId, request, 1, adCallback);
                                        }
                                    }
                                    else {
                                        Log.d("AppOpenManager", "Open Ads Not load");
                                    }

                                }

                                Log.d("AppOpenManager", "start fetchAd()-refresh");
                            }


                            Log.d("SplashInter", "Fetch Succeeded...");

                        } else {
                            Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                        }
                    }
                });

            }
        }, 1000);




        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();


        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.layout_root);
        rootLayout.setBackgroundColor(Color.WHITE);

        ImageView titleImage = new ImageView(this);
        // The icon is 35% of the screen height wide, with a 296:661 height-to-width ratio. On a
        // 2000 px tall screen that is 700 x 313 px (700*296/661 = 313.46, truncated).
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(
                (int) ((screenHeight*0.35)), (int) ((screenHeight*0.35)*296.0/661));
        layoutParams.gravity=Gravity.CENTER;
        titleImage.setLayoutParams(layoutParams);
        rootLayout.addView(titleImage);

        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/icon_app.png")).into(titleImage);



        int swap;
        // Swapping after the layout is built means the icon size above used the raw height.
        // Afterwards the static fields read as portrait width and height; for example, 2000x1080
        // becomes 1080x2000.
        if(screenWidth>screenHeight) {
            swap=screenWidth;
            screenWidth=screenHeight;
            screenHeight=swap;
        }

        // Portrait is forced on every API level except 26 (Android O), where the requested
        // orientation is left unchanged.
        if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Passing false lets each child keep its own interpolator. All three children run together
        // for 1000 ms.
        AnimationSet animSet=new AnimationSet(false);
        // Grows the icon from zero to full size, pivoting on the view's top-left corner. fillAfter
        // keeps the final scale.
        ScaleAnimation scaleAnimation=new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0 );
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(1000);

        // 1800 degrees is five full turns in one second, around the default pivot at the view's
        // top-left corner.
        RotateAnimation rotateAnimation=new RotateAnimation(0, 1800);
        rotateAnimation.setDuration(1000);

        AlphaAnimation alphaAnimation=new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);

        animSet.addAnimation(scaleAnimation);
        animSet.addAnimation(alphaAnimation);
        animSet.addAnimation(rotateAnimation);

        titleImage.startAnimation(animSet);




        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The flag defaults to true, so the start time is saved only on the first launch and the
        // flag is then stored as false.
        if (sharedPreferences.getBoolean("firstRecentMagicData", true)) {
            try {
                PrefsUtils.saveLastDate(getApplicationContext(), dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("firstRecentMagicData", false);
            edit.apply();
        }
    }

    @Override
    public void onDestroy() {
     super.onDestroy();
     // Removing finishRunnable stops the 40-second timer from opening the drawer after this
     // activity is destroyed.
     if (delayHandler != null || finishRunnable != null)
     delayHandler.removeCallbacks(finishRunnable);
    }


}
