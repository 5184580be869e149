/*
 * Shows or hides two banner containers in response to banner load results from AdManager: a
 * successful load reveals the top container, and a failure hides both.
 */
package app.ui.audio;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity.CreateVideoStoryActivity;

import ads.AdManager;

public class BannerAdListener implements AdManager.BannerLoadListener {
    public final LinearLayout topBanner;

    public final LinearLayout bottomBanner;

    public BannerAdListener(CreateVideoStoryActivity activity, LinearLayout topBanner, LinearLayout bottomBanner) {
        this.topBanner = topBanner;
        this.bottomBanner = bottomBanner;
    }

    /**
     * Only the top container is made visible; the bottom one keeps whatever visibility it already
     * had.
     */
    @Override
    public void onLoaded() {
        Log.d("bannerAds", "onlevellaoad");
        this.topBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed() {
        Log.d("bannerAds", "onfailad");
        this.topBanner.setVisibility(View.GONE);
        this.bottomBanner.setVisibility(View.GONE);
    }
}
