/*
 * Receives the media scanner's completion callback after a deletion and hands the list refresh to
 * the adapter's activity UI thread, since the callback is not delivered on that thread.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ShowDeleteConfirmListener confirmListener;

    public MediaScanListener(ShowDeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("onScanCompleted", "delete");
        this.confirmListener.listener.adapter.activity.runOnUiThread(new UpdateRunnable(this));
    }
}
