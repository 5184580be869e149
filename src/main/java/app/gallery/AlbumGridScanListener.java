/*
 * Receives the media scanner's completion for a deleted video and posts AlbumGridRefreshRunnable
 * to the activity's UI thread. The callback is not guaranteed to arrive on that thread, and
 * adapter notifications must run there.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class AlbumGridScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final AlbumGridConfirmListener confirmListener;

    public AlbumGridScanListener(AlbumGridConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
        Log.d("onScanCompleted", "delete");
        this.confirmListener.deleteListener.adapter.activity.runOnUiThread(new AlbumGridRefreshRunnable(this));
    }
}
