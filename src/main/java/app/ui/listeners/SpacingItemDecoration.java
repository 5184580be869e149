/*
 * Item decoration that pads all four sides of each RecyclerView item by the same spacing in
 * pixels. Neighbouring items therefore sit twice that far apart: a spacing of 8 leaves a gap of
 * 16.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing; 
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
    }
}
