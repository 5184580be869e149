/*
 * Item decoration that pads all four sides of every RecyclerView item by the same spacing, so
 * neighbouring items end up two spacings apart.
 */
package app.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing ;
    public ItemSpacingDecoration(int spacing) {
        this.spacing=spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
         outRect.set(0, 0, 0, 0);
         // For example, a spacing of 8 gives each item 8 on every side, so there are 16 between
         // two items and 8 at the list edges.
         outRect.set(spacing, spacing, spacing, spacing);
       }
 }
