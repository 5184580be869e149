/*
 * Shows or hides banner layouts based on the ad load result reported to it: a successful load
 * shows only the top banner, and a failure hides both.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import ads.AdManager;

import talvano.magimagicactivity.MagicStatusMakerMVActivity;

public class BannerAdListener2 implements AdManager.BannerLoadListener {
	public final LinearLayout topBanner, bottomBanner;

	public BannerAdListener2(MagicStatusMakerMVActivity magicStatusMakerMVActivity, LinearLayout linearBanner, LinearLayout bannerbottom) {
		// The activity argument is not kept; only the two layouts are stored.
		topBanner = linearBanner;
		bottomBanner =bannerbottom;
	}

	@Override
	public void onLoaded() {
		  Log.d("bannerAds","onlevellaoad");


		topBanner.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailed() {
		Log.d("bannerAds","onfailad");
		topBanner.setVisibility(View.GONE);
		bottomBanner.setVisibility(View.GONE);
	}
}
