/*
 * Stateless media-scan callback shared through the static instance. On each completed scan it
 * reads the selection activity's static fromPreview flag and writes a fixed error-level log line,
 * ignoring the path and URI.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import talvano.magimagicactivity.magiMagicSelectPhotosActivity;

public final class ScanCompletedLogger implements MediaScannerConnection.OnScanCompletedListener {
    public static final ScanCompletedLogger instance = new ScanCompletedLogger();

    public final void onScanCompleted(String path, Uri uri) {
        boolean fromPreview = magiMagicSelectPhotosActivity.fromPreview;
        Log.e("onScanCompleted", "onScanCompleted");
    }
}
