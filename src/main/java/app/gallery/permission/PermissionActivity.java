/*
 * Gives subclassed activities a shared handler for the result of the storage-write permission
 * request with code 1000. A grant calls onPermissionGranted, a hook that subclasses override. Any
 * other outcome shows an indefinite snackbar (-2 is LENGTH_INDEFINITE) on rootView. The snackbar
 * offers to ask again while the system still allows it, and otherwise points to settings. setView
 * must supply rootView before a result arrives.
 */
package app.gallery.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

/**
 * Handles the storage permission result
 */
public class PermissionActivity extends BaseActivity {
    public final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public View rootView;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked. An empty array, as from a cancelled request, and any
        // other request code both fall through to the snackbars.
        if (requestCode == 1000 && grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
            onPermissionGranted();
        } else {
            // True when the user denied without choosing never to be asked again, so another
            // request can still show the system dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Snackbar snackbar = Snackbar.make(rootView, getString(R.string.permission_info), -2);
                snackbar.setAction(getString(R.string.permission_ok), new PermissionClickListener(this));
                snackbar.show();
            } else {
                Snackbar snackbar = Snackbar.make(rootView, getString(R.string.permission_force), -2);
                snackbar.setAction(getString(R.string.permission_settings), new SettingsClickListener(this));
                snackbar.show();
            }
        }
    }

    public void onPermissionGranted() {
    }

    public void setView(View quickAction) {
        rootView = quickAction;
    }
}
