/*
 * Runs when the media scanner finishes with a deleted file: it logs the event and posts a
 * DeleteRefreshRunnable to the adapter's activity on the UI thread, because this callback can
 * arrive on another thread.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class DeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ConfirmDeleteClickListener confirmListener;

    public DeleteScanListener(ConfirmDeleteClickListener listener) {
        this.confirmListener = listener;
    }

    public void onScanCompleted(String str, Uri uri) {
        Log.d("onScanCompleted", "delete");
        this.confirmListener.deleteListener.adapter.activity.runOnUiThread(new DeleteRefreshRunnable(this));
    }
}
