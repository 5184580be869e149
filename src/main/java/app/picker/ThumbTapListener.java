/*
 * Tap handler for a picked thumbnail that acts like ThumbCheckListener. It removes the image at
 * the bound position through the activity and prints any exception instead of throwing it.
 */
package app.picker;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiImagePickerActivity;

public class ThumbTapListener implements View.OnClickListener {

    public final PickedImageAdapter adapter;
    public final int position;

    public ThumbTapListener(PickedImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            ((MagiImagePickerActivity) adapter.listener).removeSelectedImage(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
