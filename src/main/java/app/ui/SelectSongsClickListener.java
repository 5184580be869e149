/*
 * Leaves the creation screen and, when a network is connected, opens MagiSelectSongsActivity and
 * calls AssetUtils.onLaunch; with no network it only shows a toast.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ads.AdManager;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSelectSongsActivity;

import common.assets.util.AssetUtils;

import talvano.magimagicactivity.magiMagicMyCreationActivity;

public final class SelectSongsClickListener implements View.OnClickListener {
    public final magiMagicMyCreationActivity activity;

    @Override
    public final void onClick(View view) {
        magiMagicMyCreationActivity creationActivity = this.activity;
        // The screen is finished before the network check, so it closes in both cases;
        // startActivity still works on the finishing activity.
        creationActivity.finish();
        if (!AdManager.isNetworkConnected(creationActivity.activity)) {
            Toast.makeText(creationActivity.activity, "Please Connect to internet", Toast.LENGTH_SHORT).show();
            return;
        }
        creationActivity.startActivity(new Intent(creationActivity.activity, MagiSelectSongsActivity.class));
        AssetUtils.onLaunch(creationActivity.activity);
    }

    public SelectSongsClickListener(magiMagicMyCreationActivity activity) {
        this.activity = activity;
    }
}
