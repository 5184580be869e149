/*
 * Handles a tap on an album in magiGalleryActivity. It stores the album name in bucketName, swaps
 * the album list for the image grid titled with that name, then loads images at once if storage
 * write permission is held or requests it otherwise.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import magic.video.maker.magicvideomaker.magiGalleryActivity;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    public final magiGalleryActivity activity;

    public GalleryItemClickListener(magiGalleryActivity activity) {
        this.activity = activity; 
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        magiGalleryActivity activity = this.activity;
        activity.bucketName = activity.allImages.get(position).name;
        activity.bucketMode = true;
        // With a null name, bucketMode is already true but the views are left unchanged.
        if (activity.bucketName != null) {
            activity.albumList.setVisibility(View.INVISIBLE);
            this.activity.imageGrid.setVisibility(View.VISIBLE);
            activity.titleText.setText(activity.bucketName);
            this.activity.bucketMode = true;
            // A result of 0 is PERMISSION_GRANTED. Otherwise the answer reaches the activity's
            // onRequestPermissionsResult under request code 1000.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                this.activity.onPermissionGranted();
            } else {
                ActivityCompat.requestPermissions(activity, this.activity.permissions, 1000);
            }
        }
    }
}
