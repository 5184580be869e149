/*
 * Done handler on the gallery that saves the chosen photos only when exactly the required number
 * is selected.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import magic.video.maker.magicvideomaker.magiGalleryActivity;

public final class GalleryDoneClickListener implements View.OnClickListener {
    public final magiGalleryActivity activity;

    public GalleryDoneClickListener(magiGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        magiGalleryActivity act = activity;
        Objects.requireNonNull(act);
        // selectedPaths is static, so it is shared across gallery instances. With limitNumber 5,
        // both 3 and 6 selected photos show "Select 5 photos".
        if (magiGalleryActivity.selectedPaths.size() == act.limitNumber) {
            // SaveImagesTask is an inner class, so it is created on this activity instance.
            act.new SaveImagesTask().execute(new Void[0]);
        } else {
            Toast.makeText(act, "Select " + act.limitNumber + " photos", Toast.LENGTH_SHORT).show();
        }
    }
}
