/*
 * Opens the option panel for one row. It records the row in selectedPosition and redraws every
 * row, which closes any panel that was open on another row.
 */
package app.picker;

import android.util.Log;
import android.view.View;

public class SelectPositionClickListener implements View.OnClickListener {
    public final ImageSwapAdapter adapter;
    public final int position;
    public final ImageSwapAdapter.ImageSwapViewHolder holder;

    public SelectPositionClickListener(ImageSwapAdapter adapter, int position, ImageSwapAdapter.ImageSwapViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Log.d("selectedpossition","----");
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // The panel is also shown directly on this holder, so it appears without waiting for the
        // rebind.
        holder.optionLayout.setVisibility(View.VISIBLE);
    }
}
