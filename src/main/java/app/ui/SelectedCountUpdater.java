/*
 * Click listener that refreshes the activity's total label with the current number of
 * pendingItems. The clicked view and item are ignored, and the count is read at click time.
 */
package app.ui;

import android.view.View;

import app.gallery.OnItemClickListener;

import talvano.magimagicactivity.magiMagicSelectPhotosActivity;

public class SelectedCountUpdater implements OnItemClickListener {
    public final magiMagicSelectPhotosActivity activity;

    @Override
    public void onItemClick(View view, Object obj) {
        // The count is read again on each click, so the label matches the list size as of this
        // click.
        magiMagicSelectPhotosActivity activity = this.activity;
        activity.totalText.setText(String.valueOf(activity.app.pendingItems.size()));
    }

    public SelectedCountUpdater(magiMagicSelectPhotosActivity activity) {
        this.activity = activity;
    }
}
