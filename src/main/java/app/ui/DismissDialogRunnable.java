/*
 * Runnable that dismisses the photo-selection activity's exitDialog;
 * SelectPhotosSubmitClickListener posts it with a 50 ms delay.
 */
package app.ui;

import talvano.magimagicactivity.magiMagicSelectPhotosActivity;

public final class DismissDialogRunnable implements Runnable {
    public final magiMagicSelectPhotosActivity activity;

    public final void run() {
        this.activity.exitDialog.dismiss();
    }

    public DismissDialogRunnable(magiMagicSelectPhotosActivity photoselectionactivity) {
        this.activity = photoselectionactivity;
    }
}
