/*
 * Runs on the main thread once an FFmpeg encode ends, after FfmpegCallback queues it on the host's
 * mainThreadQueue. On success it either plays the new file in the host's preview or registers it
 * with the media scanner and opens the share screen. On failure it only logs.
 */
package talvano.magimagicactivity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;

import java.util.concurrent.Callable;

public class EncodeResultTask implements Callable<Object> {
    public final FfmpegCallback parent;
    public final int returnCode;

    public EncodeResultTask(FfmpegCallback parent, int returnCode) {
        this.parent = parent;
        this.returnCode = returnCode;
    }

    @Override
    public Object call() {
        String message;
        // Zero is FFmpeg's success code. Any other value goes straight to the failure log with the
        // code in the message.
        if (returnCode == 0) {
            if (parent.host.renderRequested) {
                parent.host.progressDialog.dismiss();
                parent.host.videoView.setVisibility(View.VISIBLE);

                // previewPath must point at the new file and useVideoView must be true before
                // showPreview runs, so that it releases ExoPlayer and loops this output in the
                // VideoView.
                parent.host.previewPath = parent.host.outputPath;
                parent.host.useVideoView = true;
                parent.host.showPreview();
                return null;
            } else {
                // A new rendering has been generated
                try {
                    Log.d("BackGround", "Encode completed successfully; playing video.");
                    MediaScannerConnection.scanFile(parent.host.hostActivity, new String[]{parent.outputFile}, null, new ScanCompletedListener(this));
                    System.gc();
                    Intent mainIntent = new Intent(parent.host.hostActivity, magiMagicActivityShare.class);
                    mainIntent.putExtra(Intent.EXTRA_TEXT, parent.host.outputPath);
                    mainIntent.putExtra("backFromGallery", false);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    parent.host.startActivity(mainIntent);
                    parent.host.finish();
                    return null;

                } catch (Exception e) {
                    e.getMessage();
                    message = String.format(e.getMessage());
                }

            }
        } else {
            message = String.format("Encode failed with rc=%d.", returnCode);
        }
        Log.d("BackGround", message);
        return null;
    }
}
