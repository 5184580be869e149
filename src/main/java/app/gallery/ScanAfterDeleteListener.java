/*
 * Media scanner callback used after a gallery delete. Because the callback may arrive off the UI
 * thread, the adapter refresh is handed to the activity's UI thread through NotifyDataRunnable.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class ScanAfterDeleteListener implements MediaScannerConnection.OnScanCompletedListener {

    public final ConfirmDeleteClickListener confirmListener;

    public ScanAfterDeleteListener(ConfirmDeleteClickListener confirmDeleteClickListener) {
        this.confirmListener = confirmDeleteClickListener;
    }

    public void onScanCompleted(String path, Uri uri) {
        Log.d("onScanCompleted", "delete");
        this.confirmListener.deleteListener.adapter.activity.runOnUiThread(new NotifyDataRunnable(this));
    }
}
