/*
 * Retry handler for the effects screen. After a bounce on the tapped view, and only while a
 * network is available, it closes the network dialog and reloads the trending and most-liked
 * lists.
 */
package app.ui.listeners;

import android.view.View;

import java.util.Objects;

import app.ui.input.FileUtils;
import magic.video.maker.magicvideomaker.MagicEffectActivity;

import talvano.magiMagicMyApplication;

public final class EffectNextClickListener implements View.OnClickListener {
    public final MagicEffectActivity activity;

    public EffectNextClickListener(MagicEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MagicEffectActivity act = activity;
        Objects.requireNonNull(act);
        FileUtils.bounceView(act, v);

        // An offline click leaves the dialog showing.
        if (magiMagicMyApplication.isNetworkAvailable(act)) {
            act.networkDialog.dismiss();
            act.loadTrending();
            act.loadMostLiked();
        }
    }
}
