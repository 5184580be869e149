/*
 * Runs a list of FFmpeg commands one after another and, after the last one, finishes the save
 * screen. Each instance carries a 1-based stage. On success it starts list element stage with a
 * new callback for stage + 1. When stage equals the list size, it clears PlaybackFlags.active,
 * hides progress, deletes inputPath and plays finalPath in a looping video view. A non-zero return
 * code stops the chain and clears PlaybackFlags.active and encoder.isEncoding. The handling runs
 * in a Callable queued on the encoder's static taskQueue, not directly in apply.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.media.util.AppUtils;
import app.media.util.PlaybackFlags;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import app.render.AnimMath;
import util.CommandStringBuilder;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class FfmpegEncodeCallback implements ExecuteCallback {

    public final magiSaveActivityMediaEncoder encoder;
    /**
     * Count of commands already finished, starting at 1; the caller must start element 0 itself
     * and pass stage 1.
     */
    public final int stage;
    /**
     * Elements are String[] argument arrays, and every callback in one chain shares the same list.
     */
    public final ArrayList list;
    public final String inputPath;
    public final String finalPath;
    public final String outputPath;

    public FfmpegEncodeCallback(
            magiSaveActivityMediaEncoder encoder, int stage, ArrayList list, String inputPath, String finalVideo, String finalSong) {
        this.encoder = encoder;
        this.stage = stage;
        this.list = list;
        this.inputPath = inputPath;
        this.finalPath = finalVideo;
        outputPath = finalSong;
    }

    @Override
    public void apply(long executionId, final int returnCode) {
        Config.printLastCommandOutput(4);
        NullCallable callable = new NullCallable();
        // A NullCallable is queued before the work callable, so the two always enter taskQueue in
        // that order.
        magiSaveActivityMediaEncoder.taskQueue.add(callable);

        magiSaveActivityMediaEncoder.taskQueue.add(new Callable() {
            @Override
            public Object call() {
                if (returnCode == 0) {
                    encoder.isEncoding = true;
                    Log.d("BackGround FFMPEG ", "onFinish");
                    // Earlier stages start the next command; finishing only happens on the final one.
                    if (stage < list.size()) {
                        // Example with three commands: the caller ran index 0 with stage 1, so
                        // stage 1 runs index 1 with stage 2, stage 2 runs index 2 with stage 3,
                        // and stage 3 equals the size and takes the finish branch.
                        FFmpeg.executeAsync((String[]) list.get(stage), new FfmpegEncodeCallback(encoder, stage + 1, list, inputPath, finalPath, outputPath));
                    } else if (stage == list.size()) {
                        PlaybackFlags.active = false;
                        AnimMath.hideProgress();
                        magiAppUtil.prepareFolders();
                        if (encoder.isEncoding) {
                            String rootTempPath = inputPath;
                            File tp = new File(rootTempPath);
                            // inputPath is removed recursively only after the last command
                            // succeeds, since commands in the list may read it.
                            AppUtils.deleteRecursively(tp);

                            encoder.videoPath = finalPath;
                            encoder.videoView.setVideoURI(Uri.fromFile(new File(encoder.videoPath)));
                            encoder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    encoder.videoView.start();
                                }
                            });
                            // Restarting on completion makes the result loop.
                            encoder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    encoder.videoView.start();
                                }
                            });
                            SharedPreferences prefs = encoder.getSharedPreferences(encoder.getPackageName(),
                                    Context.MODE_PRIVATE);
                            boolean isRateShow = prefs.getBoolean("rateMagic", false);
                            // The rating dialog is created only while the rateMagic preference is
                            // still false.
                            if (!isRateShow) {
                                encoder.rateDialog = encoder.new RateDialog();
                            }
                        } else {
                            Toast.makeText(encoder, "Can not make video", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    CommandStringBuilder
                            .startBuilder("Fail with output ")
                            .append(outputPath);
                    // Clearing the flag on failure lets the share buttons respond again.
                    PlaybackFlags.active = false;
                    encoder.isEncoding = false;
                    Log.d("BackGround", String.format("Encode failed with rc=%d.", returnCode));
                }
                return null;
            }
        });
    }


}
