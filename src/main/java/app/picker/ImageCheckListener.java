/*
 * Click handler for an image's check icon. It passes the bound position to
 * MagiImagePickerActivity.toggleImage, so the adapter's listener must be that activity.
 */
package app.picker;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiImagePickerActivity;

public class ImageCheckListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final int position;


    public ImageCheckListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((MagiImagePickerActivity) adapter.listener).toggleImage(position);
    }
}
