/*
 * Opens magiGalleryActivity for a result and passes SelectionState.pendingCount as the
 * "limit_number" extra.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import magic.video.maker.magicvideomaker.magiGalleryActivity;
import magic.video.maker.magicvideomaker.magiMainActivity;

public class MainGalleryClickListener2 implements View.OnClickListener {
    public final magiMainActivity activity;

    public MainGalleryClickListener2(magiMainActivity activity) {
        this.activity = activity; 
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, magiGalleryActivity.class);
        intent.putExtra("limit_number", SelectionState.pendingCount);
        // The reply reaches magiMainActivity's onActivityResult under request code 256.
        this.activity.startActivityForResult(intent, 256);
    }
}
