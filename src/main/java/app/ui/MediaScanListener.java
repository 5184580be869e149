/*
 * A single shared listener that, when a media scan completes, only writes a fixed message to the
 * error log. The scanned path and content URI it receives are not used.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import talvano.magimagicactivity.magiMagicActivityShare;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener instance = new MediaScanListener();

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        int code = magiMagicActivityShare.defaultCode;
        Log.e("onScanCompleted", "onScanCompleted");
    }
}
