/*
 * Click handler on magiHomeFragment that opens MagiSelectSongsActivity only when AdManager reports
 * a network connection. Otherwise it only shows a toast asking the user to connect.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSelectSongsActivity;

import ads.AdManager;
import common.assets.util.AssetUtils;
import magic.video.maker.magicvideomaker.magiHomeFragment;

public final class HomeSongsClickListener implements View.OnClickListener {
    public final magiHomeFragment homeFragment;

    public HomeSongsClickListener(magiHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        magiHomeFragment homeFragment = this.homeFragment;
        if (!AdManager.isNetworkConnected(homeFragment.activity)) {
            Toast.makeText(homeFragment.activity, "Please Connect to internet", Toast.LENGTH_SHORT).show();
        } else {
            homeFragment.startActivity(new Intent(homeFragment.activity, MagiSelectSongsActivity.class));
            // AssetUtils.onScreenOpened runs only after the new screen has been started, with the
            // fragment's activity as context. The offline branch never calls it.
            AssetUtils.onScreenOpened(homeFragment.activity);
        }
    }
}
