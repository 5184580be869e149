/*
 * Handles a row's crop action. It hides that row's option panel, records the row index and clears
 * cropPending on MagiSwapAndEditActivity, then starts the crop screen with the image's file path
 * under the "FilePath" extra.
 */
package app.picker;

import android.content.Intent;
import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity;

import talvano.magimagiccrop.magiMagicActivityCrop1;

public class OpenCropClickListener implements View.OnClickListener {
    public final ImageSwapAdapter adapter;
    public final ImageSwapAdapter.ImageSwapViewHolder holder;
    public final int position;

    public OpenCropClickListener(ImageSwapAdapter adapter, ImageSwapAdapter.ImageSwapViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        holder.optionLayout.setVisibility(View.INVISIBLE);
        MagiSwapAndEditActivity.selectedIndex = position;

        // Both static fields are written before the crop screen starts, so they already hold their
        // new values when that screen opens.
        MagiSwapAndEditActivity.cropPending = false;
        Intent intent = new Intent(adapter.activity, magiMagicActivityCrop1.class);
        intent.putExtra("FilePath", adapter.items.get(position).fontPath);
        adapter.activity.startActivity(intent);
        // Resetting selectedPosition to -1 keeps the option panel hidden when rows are next bound.
        adapter.selectedPosition = -1;
    }
}
