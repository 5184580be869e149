package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import magic.video.maker.ads.HR_AppOpenManager;

public class AppOpenCallback extends FullScreenContentCallback {

    /**
     * Called when fullscreen content is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // The consumed ad and the showing flag are cleared before fetching, so the new load
        // replaces the ad that was just used.
        HR_AppOpenManager.appOpenAd = null;
        HR_AppOpenManager.isShowingAd = false;
        appOpenManager.fetchAd();
    }

    /**
     * Called when the ad shows the fullscreen content.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Set while the ad is on screen and cleared again only in onAdDismissedFullScreenContent(), not on show failure.
        HR_AppOpenManager.isShowingAd = true;
    }

    /**
     * Called when the ad failed to show.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }
    public final HR_AppOpenManager appOpenManager;
    public AppOpenCallback(HR_AppOpenManager aom) {
        super();
        appOpenManager = aom;
    }
}
