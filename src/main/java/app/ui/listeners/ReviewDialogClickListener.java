/*
 * Click handler for a dialog on the drawer screen that dispatches on the clicked view's id.
 * Confirm ends the app; cancel closes the dialog and shows the main layout again.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;

public class ReviewDialogClickListener implements View.OnClickListener {
    public final magiDrawerActivity activity;
    public final Dialog dialog;

    public ReviewDialogClickListener(magiDrawerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.SG_tv_dialog_review_us_confirm) {
            try {
                activity.finishAffinity();
                // System.exit does not return when it succeeds, so the finish below runs only if a
                // call in this try throws.
                System.exit(0);
            } catch (Exception ignored) {
            }
            activity.finish();
        } else if (id == R.id.SS_cancel) {
            dialog.dismiss();
            activity.mainLayout.setVisibility(View.VISIBLE);
        }
    }
}
