/*
 * Handles a row's replace action. It removes that image from the picker's static selectedImages
 * list, refreshes the picker's adapter and count label, clears adShown, and goes back with
 * onBackPressed.
 */
package app.picker;

import android.util.Log;
import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiImagePickerActivity;

import magic.video.maker.magicvideomaker.magiSplashActivity;

public class RemoveImageClickListener implements View.OnClickListener {
    public final ImageSwapAdapter adapter;
    public final ImageSwapAdapter.ImageSwapViewHolder holder;
    public final int position;

    public RemoveImageClickListener(ImageSwapAdapter adapter, ImageSwapAdapter.ImageSwapViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        holder.optionLayout.setVisibility(View.INVISIBLE);
        // The position is stored in splashCount and that field is used as the index, so afterwards
        // splashCount still holds the removed index.
        magiSplashActivity.splashCount = position;
        // splashCount is an int, so this is remove by index. For example, position 2 removes the
        // third image and shifts the later ones down by one.
        MagiImagePickerActivity.selectedImages.remove(magiSplashActivity.splashCount);
        Log.d("magiimagesPicked", "magiimagesPicked" + MagiImagePickerActivity.selectedImages.size());
        MagiImagePickerActivity.pickedImageAdapter.notifyDataSetChanged();
        MagiImagePickerActivity.selectedCountText.setText("Selected Images : " + MagiImagePickerActivity.selectedImages.size());

        // With adShown false, PickedImageAdapter counts its rows from the list size instead of a
        // fixed 8.
        magiSplashActivity.adShown = false;
        adapter.activity.onBackPressed();
    }
}
