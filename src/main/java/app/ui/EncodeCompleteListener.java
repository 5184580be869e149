/*
 * Receives the FFmpeg encode result and hands the follow-up work to
 * magiMagicMakerActivity.taskQueue instead of doing it in the callback, queuing a no-op task ahead
 * of it. On success, if the activity's pendingStart flag is set, the output plays in place.
 * Otherwise the file is passed to the media scanner, the share screen opens with the output path,
 * and the maker finishes. Failures and exceptions only produce a log message.
 */
package app.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;

import java.util.Queue;
import java.util.concurrent.Callable;

import talvano.magimagicactivity.magiMagicActivityShare;
import talvano.magimagicactivity.magiMagicMakerActivity;

public class EncodeCompleteListener implements ExecuteCallback {
  public final magiMagicMakerActivity activity;
  public final String outputPath;

  public EncodeCompleteListener(magiMagicMakerActivity activity, String outputPath) {
    this.activity = activity;
    this.outputPath = outputPath;
  }

  @Override
  public void apply(long executeId, int returnCode) {
    // Logs the last FFmpeg command's output before the result is handled.
    Config.printLastCommandOutput(4);
    NoOpCallable noOpTask = new NoOpCallable(this.activity);
    Queue<Callable<Object>> queue = magiMagicMakerActivity.taskQueue;
    queue.add(noOpTask);
    queue.add(new Callable<Object>() {
      @Override
      public Object call() {
        String message;
        if (returnCode == 0) {
          // When pendingStart is set, playback uses activity.outputPath and the task returns
          // without opening the share screen.
          if (activity.pendingStart) {
            activity.progressDialog.dismiss();
            activity.videoView.setVisibility(View.VISIBLE);
            activity.videoPath = activity.outputPath;
            activity.isVideoMode = true;
            activity.setupPlayer();
            return null;
          }
          try {
            Log.d("BackGround", "Encode completed successfully; playing video.");
            // The scan result is only logged; the share screen opens without waiting for it.
            android.media.MediaScannerConnection.scanFile(activity.activity, new String[]{outputPath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                      @Override
                      public void onScanCompleted(String path, Uri uri) {
                        Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
                      }
                    });
            System.gc();
            Intent intent = new Intent(activity.activity, magiMagicActivityShare.class);
            intent.putExtra("android.intent.extra.TEXT", activity.outputPath);
            intent.putExtra("backFromGallery", false);
            intent.setFlags(268435456);
            intent.addFlags(67108864);
            activity.startActivity(intent);
            activity.finish();
            return null;
          } catch (Exception e) {
            e.getMessage();
            message = String.format(e.getMessage());
          }
        } else {
          // For example, a return code of 1 logs "Encode failed with rc=1.".
          message = String.format("Encode failed with rc=%d.", returnCode);
        }
        Log.d("BackGround", message);
        return null;
      }
    });
  }
}
