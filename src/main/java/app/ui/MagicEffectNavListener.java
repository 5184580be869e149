/*
 * Leaves the creation screen and, when a network is connected, opens MagicEffectActivity and calls
 * AssetUtils.onLaunch; with no network it only shows a toast.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ads.AdManager;

import common.assets.util.AssetUtils;

import magic.video.maker.magicvideomaker.MagicEffectActivity;

import talvano.magimagicactivity.magiMagicMyCreationActivity;

public final class MagicEffectNavListener implements View.OnClickListener {
    public final magiMagicMyCreationActivity activity;

    @Override
    public final void onClick(View view) {
        magiMagicMyCreationActivity creationActivity = this.activity;
        // finish() runs first, so the creation screen closes even when the network check fails;
        // the finishing activity can still start the next one.
        creationActivity.finish();
        if (!AdManager.isNetworkConnected(creationActivity.activity)) {
            Toast.makeText(creationActivity.activity, "Please Connect to internet", Toast.LENGTH_SHORT).show();
            return;
        }
        creationActivity.startActivity(new Intent(creationActivity.activity, MagicEffectActivity.class));
        AssetUtils.onLaunch(creationActivity.activity);
    }

    public MagicEffectNavListener(magiMagicMyCreationActivity activity) {
        this.activity = activity;
    }
}
