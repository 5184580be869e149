/*
 * Handles the end of an FFmpeg run for a background encode. apply prints the last command output,
 * then adds two tasks to MagiSaveActivity.TASK_QUEUE: an EmptyCallable and then the task that does
 * the real work. On return code 0 that task sets the save progress bar to 100 and asks the media
 * scanner to index the output file. It then clears MagiSaveActivity.backgroundMode, opens the
 * share screen with the output path when native code is loaded, and removes the notification and
 * stops the service. On any other code it deletes the output file, clears backgroundMode and stops
 * the service the same way.
 */
package app.encode;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSaveActivity;
import com.video.lyricalvideo.magilyricalvideo.magiService.MagiBackgroundService;

import app.ui.listener.EmptyCallable;

import java.io.File;
import java.util.concurrent.Callable;

import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.magiMagicActivityShare;

/**
 * FFmpeg completion callback. All work is queued on MagiSaveActivity.TASK_QUEUE instead of
 * running on the callback thread.
 */
public class EncodeFinishListener implements ExecuteCallback {

    /**
     * Path of the encoded file. It is passed to the media scanner and the share screen on success,
     * and deleted on failure.
     */
    public final String outputPath;
    /**
     * Service that ran the encode. The queued task cancels its notification, stops its intent and
     * ends its foreground state.
     */
    public final MagiBackgroundService service;

    public EncodeFinishListener(MagiBackgroundService service, String outputPath) {
        this.service = service;
        this.outputPath = outputPath;
    }

    /**
     * returnCode comes from FFmpeg. Only 0 takes the success branch; any other value, positive or
     * negative, goes to the failure branch.
     */
    @Override
    public void apply(final long executionId, final int returnCode) {
        // Config.printLastCommandOutput(4) is called on every completion, before any task is queued.
        Config.printLastCommandOutput(4);
        // The placeholder is added before the work task on every completion, so each finished
        // encode adds two entries to TASK_QUEUE.
        MagiSaveActivity.TASK_QUEUE.add(new EmptyCallable());
        // returnCode and outputPath are captured as finals, so the branch is chosen when the
        // queued task runs, using the values FFmpeg reported.
        MagiSaveActivity.TASK_QUEUE.add(new Callable<Object>() {
            @Override
            public Object call() {
                if (returnCode == 0) {
                    Log.d("BackGround FFMPEG ", "onFinish");
                    MagiSaveActivity.progressBarSecond.setProgress(100);
                    try {

                        // scanFile returns before scanning finishes, so nothing below waits for
                        // it. The callback only logs, and its result does not change what this
                        // task does.
                        MediaScannerConnection.scanFile(service.getApplicationContext(), new String[]{outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.v("MediaScanWork", "file " + path
                                        + " was scanned seccessfully: " + uri);

                            }
                        });
                        System.gc();
                        NotificationManager notificationManager = MagiBackgroundService.notificationManager;
                        // Cleared on both outcomes, so backgroundMode is false once either branch
                        // finishes without an exception before this point.
                        MagiSaveActivity.backgroundMode = false;
                        // With native code loaded, the share screen starts with the output path in
                        // EXTRA_TEXT and backFromGallery false. Otherwise the service is stopped
                        // here. In both cases the stop sequence after this block also runs.
                        if (magiMagicMyApplication.nativeLoaded) {
                            try {
                                Intent intent = new Intent(service.getApplicationContext(), magiMagicActivityShare.class);
                                // NEW_TASK is required when starting an activity from a service
                                // context. CLEAR_TASK together with it clears any existing task
                                // for the new activity first.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra(Intent.EXTRA_TEXT, outputPath);
                                intent.putExtra("backFromGallery", false);
                                service.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (service.notificationBuilder != null) {
                                // Notification id 500 is cancelled only when the service has built
                                // a notification.
                                MagiBackgroundService.notificationManager.cancel(500);
                            }
                            if (service.serviceIntent != null) {
                                service.stopService(service.serviceIntent);
                            }
                            service.stopForeground(true);
                            service.stopSelf();
                        }
                        // Runs whether or not the share screen was started, so a successful encode
                        // always ends with the service stopped unless an earlier step threw.
                        if (service.notificationBuilder != null) {
                            MagiBackgroundService.notificationManager.cancel(500);
                        }
                        if (service.serviceIntent != null) {
                            service.stopService(service.serviceIntent);
                        }
                        service.stopForeground(true);
                        service.stopSelf();

                    } catch (Exception e) {
                        // An exception anywhere in the success path is only printed. The remaining
                        // steps of that path are skipped, and the task still returns null.
                        e.printStackTrace();
                    }

                } else {
                    Log.e("BackGround FFMPEG -->>>", "onFailure  ==>>");

                    // The output of a failed run is removed so no partial video is left behind.
                    // The boolean from delete is not checked.
                    File file = new File(outputPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    // For returnCode 1 this logs "Encode failed with rc=1.".
                    Log.d("BackGround", String.format("Encode failed with rc=%d.", returnCode));
                    MagiSaveActivity.backgroundMode = false;
                    if (service.notificationBuilder != null) {
                        MagiBackgroundService.notificationManager.cancel(500);
                    }
                    if (service.serviceIntent != null) {
                        service.stopService(service.serviceIntent);
                    }
                    // stopForeground(true) also removes the foreground notification before
                    // stopSelf ends the service.
                    service.stopForeground(true);
                    service.stopSelf();
                }
                // The task produces no value; null satisfies Callable<Object>.
                return null;
            }
        });
    }
}
