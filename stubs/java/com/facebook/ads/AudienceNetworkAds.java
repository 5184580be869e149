// Stand-in for Facebook Audience Network com.facebook.ads.AudienceNetworkAds (no ad service).
package com.facebook.ads;

import android.app.ActivityManager;
import android.content.Context;

public final class AudienceNetworkAds {
    /**
     * This does nothing in the stub, while the SDK starts its own setup here.
     */
    public static void initialize(Context context) {
    }

    /** True when running in the SDK's own ":adnw" process. */
    public static boolean isInAdsProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName != null && info.processName.endsWith(":adnw");
                }
            }
        }
        return false;
    }
}
