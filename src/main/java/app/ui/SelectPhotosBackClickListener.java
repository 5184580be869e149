/*
 * Sends a click on the photo-selection screen's back control to the activity's onBackPressed, so
 * it gets the same handling as the system back button, including any override there.
 */
package app.ui;

import android.view.View;

import talvano.magimagicactivity.magiMagicSelectPhotosActivity;

public final class SelectPhotosBackClickListener implements View.OnClickListener {
    public final magiMagicSelectPhotosActivity activity;

    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public SelectPhotosBackClickListener(magiMagicSelectPhotosActivity photoselectionactivity) {
        this.activity = photoselectionactivity;
    }
}
