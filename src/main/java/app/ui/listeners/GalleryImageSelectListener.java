/*
 * Handles taps on the image grid of magiGalleryActivity. Each accepted tap appends the image's
 * thumbnail path to the static selectedPaths list, which is shared by every listener instance,
 * then refreshes the count label and the adapter.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import magic.video.maker.magicvideomaker.magiGalleryActivity;

public class GalleryImageSelectListener implements AdapterView.OnItemClickListener {
    public final magiGalleryActivity activity;

    public GalleryImageSelectListener(magiGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens until the shared list has been created.
        if (magiGalleryActivity.selectedPaths == null) {
            return;
        }

        int currentSelection = magiGalleryActivity.selectedPaths.size();
        // With limitNumber 5 and five paths picked, a tap only shows a toast. Taps past the end of
        // bucketImages are ignored, and tapping the same image again adds its path a second time.
        if (currentSelection >= activity.limitNumber) {
            Toast.makeText(activity.getApplicationContext(),
                    "Completed select Images", Toast.LENGTH_SHORT).show();
        } else if (position < activity.bucketImages.size()) {
            // Add image path to selected list
            magiGalleryActivity.selectedPaths.add(activity.bucketImages.get(position).thumbnailPath);
            
            // Update count display
            int newSelection = magiGalleryActivity.selectedPaths.size();
            activity.selectedCountText.setText(newSelection + " Photos Selected");
            
            // Refresh adapter
            activity.adapter.notifyDataSetChanged();
        }
    }
}
