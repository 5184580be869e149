/*
 * Receives the media scanner's completion for a video deleted from AlbumAdapter and posts
 * RefreshRunnable to the activity's UI thread, where adapter notifications must run.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ConfirmDeleteListener confirmListener;

    public MediaScanCompletedListener(ConfirmDeleteListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
        Log.d("onScanCompleted", "delete");
        this.confirmListener.deleteListener.adapter.activity.runOnUiThread(new RefreshRunnable(this));
    }
}
