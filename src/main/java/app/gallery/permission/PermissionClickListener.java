package app.gallery.permission;

import android.view.View;

import c.j.b.b_2;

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
        // Request code 1000 must match the check in PermissionActivity.onRequestPermissionsResult.
        b_2.c(activity, activity.permissions, 1000);
    }
}
