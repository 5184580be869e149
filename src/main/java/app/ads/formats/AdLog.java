package app.ads.formats;

import android.util.Log;

/**
 * Log lines of the ad code, under the tag "Ads".
 */
public final class AdLog {

    public static void info(String msg) {
        // Every ad message is logged at info level under one tag, so filter by "Ads".
        Log.i("Ads", msg);
    }
}
