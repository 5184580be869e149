/*
 * Clears the photo selection on click: it calls the application's removeItemAt for every pending
 * index, then resets the activity's total counter text to "0".
 */
package app.ui;

import android.view.View;

import talvano.magimagicactivity.magiMagicSelectPhotosActivity;

public class ClearSelectionClickListener implements View.OnClickListener {
    public final magiMagicSelectPhotosActivity activity;

    public void onClick(View view) {
        // Size is read once, so 3 pending items give removeItemAt(2), (1), (0); an empty list
        // makes no calls and the text is still reset.
        int i = this.activity.app.pendingItems.size();
        while(true) {
            i--;
            if (i < 0) {
                break;
            }

            this.activity.app.removeItemAt(i);
        }
        this.activity.totalText.setText("0");
    }

    public ClearSelectionClickListener(magiMagicSelectPhotosActivity photoselectionactivity) {
        this.activity = photoselectionactivity;
    }
}
