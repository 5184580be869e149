/*
 * Shows an interstitial through AssetUtils when AdManager reports a network connection; otherwise
 * it shows a toast asking the user to connect.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import ads.AdManager;
import common.assets.util.AssetUtils;
import magic.video.maker.magicvideomaker.magiHomeFragment;

public final class HomeInternetCheckClickListener implements View.OnClickListener {

   public final magiHomeFragment fragment;

   public HomeInternetCheckClickListener(magiHomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      magiHomeFragment fragment = this.fragment;
      boolean connected = AdManager.isNetworkConnected(fragment.activity);
      Activity activity = fragment.activity;
      if (!connected) {
         Toast.makeText(activity, "Please Connect to internet", Toast.LENGTH_SHORT).show();
      } else {
         // The interstitial is the whole action of this click, shown with the fragment's activity
         // as context.
         AssetUtils.showInterstitial(activity);
      }
   }
}
