/*
 * Logs the path and content URI when the media scanner finishes a file. The task passed to the
 * constructor is not kept.
 */
package talvano.magimagicactivity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public ScanCompletedListener(EncodeResultTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
    }
}
