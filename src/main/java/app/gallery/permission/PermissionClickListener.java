/*
 * Re-requests the activity's permissions under code 1000, the code PermissionActivity's result
 * handler accepts, so the user's answer comes back to that handler.
 */
package app.gallery.permission;

import android.view.View;

import androidx.core.app.ActivityCompat;

/**
 * Snackbar action that asks for the permission again
 */

public class PermissionClickListener implements View.OnClickListener {
    public final PermissionActivity activity;

    public PermissionClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityCompat.requestPermissions(activity, activity.permissions, 1000);
    }
}
