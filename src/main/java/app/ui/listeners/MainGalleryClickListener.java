/*
 * Opens the gallery picker for a result with request code 256, passing SelectionState.pendingCount
 * under the limit_number extra. The result comes back to the main activity's onActivityResult with
 * that same code.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import magic.video.maker.magicvideomaker.magiGalleryActivity;
import magic.video.maker.magicvideomaker.magiMainActivity;

public class MainGalleryClickListener implements View.OnClickListener {
    public final magiMainActivity activity;

    public MainGalleryClickListener(magiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent imagePicker = new Intent(activity, magiGalleryActivity.class);
        imagePicker.putExtra("limit_number", SelectionState.pendingCount);
        activity.startActivityForResult(imagePicker, 256);
    }
}
