/*
 * Click handler for a picked thumbnail's check control. It removes the image at the bound position
 * through MagiImagePickerActivity.removeSelectedImage. Any exception, including a failed cast of
 * the listener, is printed and not rethrown.
 */
package app.picker;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiImagePickerActivity;

public class ThumbCheckListener implements View.OnClickListener {

    public final PickedImageAdapter adapter;
    public final int position;

    public ThumbCheckListener(PickedImageAdapter adapter, int position) {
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
