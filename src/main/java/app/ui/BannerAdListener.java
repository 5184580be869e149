/*
 * Reacts to banner ad load results by showing the banner container on success, and hiding both the
 * container and its frame on failure.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import ads.AdManager;

import android.app.Activity;

public class BannerAdListener implements AdManager.BannerLoadListener {
  public final LinearLayout bannerLayout;
  public final LinearLayout bannerFrame;

  public BannerAdListener(Activity activity, LinearLayout bannerLayout, LinearLayout bannerFrame) {
    this.bannerLayout = bannerLayout;
    this.bannerFrame = bannerFrame;
  }

  @Override
  public void onLoaded() {
    Log.d("bannerAds", "onlevellaoad");
    // Only the layout is made visible here; the frame's visibility is left as it was.
    this.bannerLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onFailed() {
    Log.d("bannerAds", "onfailad");
    this.bannerLayout.setVisibility(View.GONE);
    this.bannerFrame.setVisibility(View.GONE);
  }
}
