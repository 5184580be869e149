/*
 * Long-press handler for an item in the swap list. It starts an ItemTouchHelper drag on the item's
 * view holder, then points the activity's selectedImages at the same list the image adapter holds.
 */
package app.picker;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity;

public final class SwapLongClickListener implements View.OnLongClickListener {

    public final ImageSwapAdapter adapter;
    public final ImageSwapAdapter.ImageSwapViewHolder item;

    public SwapLongClickListener(ImageSwapAdapter adapter, ImageSwapAdapter.ImageSwapViewHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        ImageSwapAdapter adapter = this.adapter;
        ImageSwapAdapter.ImageSwapViewHolder item = this.item;
        MagiSwapAndEditActivity magiSwapAndEditActivity = (MagiSwapAndEditActivity) adapter.listener;
        try {
            magiSwapAndEditActivity.itemTouchHelper.startDrag(item);
            magiSwapAndEditActivity.selectedImages = magiSwapAndEditActivity.imageAdapter.items;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the long click as not consumed.
        return false;
    }
}
