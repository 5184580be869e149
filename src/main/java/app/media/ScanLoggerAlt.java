/*
 * Another single shared scan-completed callback with the same behaviour. It logs one error-level
 * line and uses neither the path nor the URI.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class ScanLoggerAlt implements MediaScannerConnection.OnScanCompletedListener {

    public static final ScanLoggerAlt instance = new ScanLoggerAlt();

    public final void onScanCompleted(String path, Uri uri) {
        Log.e("onScanCompleted", "onScanCompleted");
    }
}
