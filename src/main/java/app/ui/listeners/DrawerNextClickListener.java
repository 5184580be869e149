/*
 * Click handler for the drawer screen's network prompt. It plays a bounce on the tapped view and,
 * when a network is available, dismisses the prompt and shows the home fragment.
 */
package app.ui.listeners;

import android.view.View;

import java.util.Objects;

import app.ui.input.FileUtils;
import magic.video.maker.magicvideomaker.magiDrawerActivity;

import talvano.magiMagicMyApplication;

public final class DrawerNextClickListener implements View.OnClickListener {
    public final magiDrawerActivity activity;

    public DrawerNextClickListener(magiDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        magiDrawerActivity act = activity;
        Objects.requireNonNull(act);
        FileUtils.bounceView(act, v);

        // With no network, nothing else happens and the dialog stays open.
        if (magiMagicMyApplication.isNetworkAvailable(act)) {
            act.networkDialog.dismiss();
            // Connectivity is checked again after dismissing; if it dropped in between, the error
            // dialog is shown instead.
            if (magiMagicMyApplication.isNetworkAvailable(act)) {
                act.showHomeFragment();
            } else {
                act.showNetworkErrorDialog();
            }
        }
    }
}
