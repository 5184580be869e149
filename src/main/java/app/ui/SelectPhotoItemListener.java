/*
 * On any gallery item click, refreshes the selected-photo count and chosenAdapter, but only while
 * pending items exist and the screen was not opened from preview.
 */
package app.ui;

import android.view.View;

import app.gallery.OnItemClickListener;

import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.magiMagicSelectPhotosActivity;

public class SelectPhotoItemListener implements OnItemClickListener {
	public final magiMagicSelectPhotosActivity activity;
	public magiMagicMyApplication app;
	public SelectPhotoItemListener(magiMagicSelectPhotosActivity activity) {
		this.activity = activity;
		app = magiMagicMyApplication.instance;
	}

	@Override
	public void onItemClick(View view, Object item) {

		// With no pending items nothing is updated, so totalText keeps its last value.
		if (activity.app.pendingItems.size() > 0) {
			if(!magiMagicSelectPhotosActivity.fromPreview){
				activity.totalText.setText(String.valueOf(app.pendingItems.size()));
				activity.chosenAdapter.notifyDataSetChanged();
			}

		}

	}

}
