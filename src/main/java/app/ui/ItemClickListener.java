/*
 * Gallery click handler for the photo selection screen that makes the activity's rightAdapter
 * redraw after any item click, so its rows are rebound from the adapter's current data.
 */
package app.ui;

import android.view.View;

import app.gallery.OnItemClickListener;

import talvano.magimagicactivity.magiMagicSelectPhotosActivity;

public class ItemClickListener implements OnItemClickListener {
	public final magiMagicSelectPhotosActivity activity;

	public ItemClickListener(magiMagicSelectPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, Object item) {
		// Ignores the clicked view and item and only calls rightAdapter.notifyDataSetChanged().
		activity.rightAdapter.notifyDataSetChanged();
	}
}
