/*
 * Handles a row's edit action. It hides the row's option panel, stores the row in selectedIndex
 * and clears swapPending on MagiSwapAndEditActivity, then starts the photo editor with the file
 * path and the row position as extras.
 */
package app.picker;

import android.content.Intent;
import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity;

public class OpenPhotoEditorClickListener implements View.OnClickListener {
    public final ImageSwapAdapter adapter;
    public final ImageSwapAdapter.ImageSwapViewHolder holder;
    public final int position;

    public OpenPhotoEditorClickListener(ImageSwapAdapter adapter, ImageSwapAdapter.ImageSwapViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Unlike the crop action, this leaves selectedPosition unchanged. A later rebind therefore
        // shows the option panel on this row again.
        holder.optionLayout.setVisibility(View.INVISIBLE);
        MagiSwapAndEditActivity.selectedIndex = position;

        MagiSwapAndEditActivity.swapPending = false;
        Intent intent = new Intent(adapter.activity, MagiPhotoEditorActivity.class);
        intent.putExtra("FilePath", adapter.items.get(position).fontPath);
        intent.putExtra("position", position);
        adapter.activity.startActivity(intent);
    }
}
