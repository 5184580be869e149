/*
 * Opens Story_Activity from the home fragment and then shows an interstitial, but only when
 * AdManager reports a connection. Offline, it shows a toast and returns before either happens.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.Story_Activity;

import ads.AdManager;
import common.assets.util.AssetUtils;
import magic.video.maker.magicvideomaker.magiHomeFragment;

public final class HomeStoryClickListener implements View.OnClickListener {

   public final magiHomeFragment fragment;

   public HomeStoryClickListener(magiHomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      magiHomeFragment fragment = this.fragment;
      if (!AdManager.isNetworkConnected(fragment.activity)) {
         Toast.makeText(fragment.activity, "Please Connect to internet", Toast.LENGTH_SHORT).show();
         return;
      }
      fragment.startActivity(new Intent(fragment.activity, Story_Activity.class));
      // The interstitial is requested after startActivity, with the fragment's activity as
      // context.
      AssetUtils.showInterstitial(fragment.activity);
   }
}
