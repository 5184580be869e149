/*
 * Handles a tap on one category row: it stores the row index as the adapter's selection, forwards
 * the item and index to the adapter's listener when one is set, and then redraws every row.
 */
package app.template.story;

import android.util.Log;
import android.view.View;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;
    public final CategoryItem item;

    public CategoryClickListener(CategoryAdapter adapter, int position, CategoryItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        this.adapter.selectedPosition = this.position;
        if (adapter.listener != null) {
            adapter.listener.onCategoryClick(item, position);
            Log.e("Adapterposition", position + "");
        }
        // Runs even without a listener, so the selection still changes and all rows rebind.
        this.adapter.notifyDataSetChanged();
    }
}
