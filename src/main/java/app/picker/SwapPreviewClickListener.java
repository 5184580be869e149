/*
 * Shows a tapped row's image in the swap screen's main image view.
 */
package app.picker;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity;
import com.bumptech.glide.Glide;

public class SwapPreviewClickListener implements View.OnClickListener {
    public final ImageSwapAdapter adapter;
    public final int position;

    public SwapPreviewClickListener(ImageSwapAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's listener must be a MagiSwapAndEditActivity or this cast throws. The image
        // is taken from that activity's selectedImages, not from the adapter's items.
        MagiSwapAndEditActivity activity = (MagiSwapAndEditActivity) adapter.listener;
        // If the lookup fails, for example for a position past the activity's list, the stack
        // trace is printed and the main image stays as it was.
        try {
            Glide.with(activity).load(activity.selectedImages.get(position).fontPath).into(activity.mainImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
