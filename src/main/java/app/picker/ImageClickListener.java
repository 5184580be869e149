/*
 * Click handler for an image thumbnail that acts like the check icon: it calls toggleImage on the
 * adapter's listener, cast to MagiImagePickerActivity, with the bound position.
 */
package app.picker;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiImagePickerActivity;

public class ImageClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final int position;

    public ImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((MagiImagePickerActivity) adapter.listener).toggleImage(position);
    }
}
