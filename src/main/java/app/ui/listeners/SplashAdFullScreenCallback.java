/*
 * Full-screen callback for the app-open ad on magiSplashActivity. Showing the ad sets isStarted.
 * Dismissing it clears appOpenAd and isStarted and moves on to magiDrawerActivity. A failure to
 * show goes to the same screen without clearing them. Both exits finish the splash activity, so
 * the splash screen does not stay on the back stack.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import magic.video.maker.magicvideomaker.magiDrawerActivity;
import magic.video.maker.magicvideomaker.magiSplashActivity;

public class SplashAdFullScreenCallback extends FullScreenContentCallback {
    public final magiSplashActivity splashActivity;

    public SplashAdFullScreenCallback(magiSplashActivity activity) {
        this.splashActivity = activity; 
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad reference is dropped after dismissal because an app-open ad object is shown only
        // once. isStarted is reset so that a later check does not see an ad still on screen.
        this.splashActivity.appOpenAd = null;
        this.splashActivity.isStarted = false;
        Log.d("AppOpenManager", "onAdDismissedFullScreenContent.");
        magiSplashActivity activity = this.splashActivity;
        Objects.requireNonNull(activity);
        try {
            Log.d("checkintent", "showad_avaliable");
            Log.d("intentlog", "intent4:");
            Intent intent = new Intent(this.splashActivity, magiDrawerActivity.class);
            this.splashActivity.startActivity(intent);
            this.splashActivity.finish();
            Log.d("NETWORKCHECK", "splash onAdDismissedFullScreenContent");
        }
        catch (Exception exception) {
            exception.getLocalizedMessage();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On this path appOpenAd and isStarted keep their values, because the activity is finished
        // right after.
        Log.d("AppOpenManager", "onAdFailedToShowFullScreenContent.");
        magiSplashActivity activity = this.splashActivity;
        Objects.requireNonNull(activity);
        try {
            Log.d("checkintent", "fail_to_load_intent");
            Log.d("intentlog", "intent5:");
            Intent intent = new Intent(this.splashActivity, magiDrawerActivity.class);
            this.splashActivity.startActivity(intent);
            this.splashActivity.finish();
            Log.d("NETWORKCHECK", "splash onAdFailtoshowFullScreenContent");
        }
        catch (Exception exception) {
            exception.getLocalizedMessage();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AppOpenManager", "onAdShowedFullScreenContent.");
        // SplashAppOpenAdCallback checks isStarted before showing, so setting it here blocks a
        // second show while this ad is on screen.
        this.splashActivity.isStarted = true;
    }
}
