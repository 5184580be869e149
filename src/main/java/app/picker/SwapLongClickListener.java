package app.picker;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity;

/**
 * Long press starts a drag in the owning activity's item touch helper. Returns false, so the long
 * click is not consumed.
 */
public final class SwapLongClickListener implements View.OnLongClickListener {

    public final SwapImageAdapter adapter;
    public final SwapImageAdapter.SwapViewHolder item;

    public SwapLongClickListener(SwapImageAdapter adapter, SwapImageAdapter.SwapViewHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        SwapImageAdapter adapter = this.adapter;
        SwapImageAdapter.SwapViewHolder item = this.item;
        // The listener must be a MagiSwapAndEditActivity, otherwise a ClassCastException is thrown
        // outside the try.
        MagiSwapAndEditActivity magiSwapAndEditActivity = (MagiSwapAndEditActivity) adapter.listener;
        try {
            magiSwapAndEditActivity.itemTouchHelper.s(item);
            // Shares the adapter's list itself, so reorders from the drag show up in
            // selectedImages.
            magiSwapAndEditActivity.selectedImages = magiSwapAndEditActivity.imageAdapter.images;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
