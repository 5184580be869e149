/*
 * Stateless media-scan callback shared as one static instance. It only writes an error-level log
 * line and ignores the path and URI.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class ScanLogger implements MediaScannerConnection.OnScanCompletedListener {

    public static final ScanLogger instance = new ScanLogger();

    public final void onScanCompleted(String path, Uri uri) {
        Log.e("onScanCompleted", "onScanCompleted");
    }
}
