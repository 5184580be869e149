/*
 * Click handler for a dialog on the home activity. It passes the clicked view to
 * FileUtils.bounceView and then dismisses the dialog only when isNetworkAvailable reports true;
 * otherwise the dialog stays open.
 */
package app.whatsapp;

import android.view.View;

import app.ui.input.FileUtils;

import talvano.magiMagicMyApplication;
import talvano.magimagicFragment.magiMagicHomeActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final magiMagicHomeActivity activity;

    @Override
    public final void onClick(View view) {
        magiMagicHomeActivity activity = this.activity;
        FileUtils.bounceView(activity.activity, view);
        // Without a network the click has no effect on the dialog, so the user cannot close it
        // this way while offline.
        if (magiMagicMyApplication.isNetworkAvailable(activity.activity)) {
            activity.dialog.dismiss();
        }
    }

    public DismissClickListener(magiMagicHomeActivity activity) {
        this.activity = activity;
    }
}
