/*
 * Handles the end of the merge step on the save screen. A false flag does nothing. On true it
 * clears PlaybackFlags.active, hides the circular progress, empties the temporary output folder
 * and looks for intro_h.mp4 in the effect folder. Without the intro, the merged tempVideoPath is
 * played in a loop, the rating dialog may open, the file is added to MediaStore, and the method
 * returns. With the intro, three FFmpeg commands turn both files into MPEG-TS and concatenate them
 * into final.mp4, and FfmpegEncodeCallback runs them in sequence.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.media.util.AppUtils;
import app.media.util.FinishCallback;
import app.media.util.PlaybackFlags;
import com.arthenica.mobileffmpeg.FFmpeg;
import app.render.AnimMath;
import util.CommandStringBuilder;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class VideoMergeFinishCallback implements FinishCallback {
    public final magiSaveActivityMediaEncoder encoder;

    public VideoMergeFinishCallback(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }
    @Override
    public void onFinish(boolean flag) {

        Log.e("VideoSlimmer", "onFinish: ");

        // All work happens only when flag is true; with false, PlaybackFlags.active stays set.
        if (flag) {
            PlaybackFlags.active = false;
            if (encoder.circleProgressBar != null) {
                encoder.circleProgressBar.setVisibility(View.INVISIBLE);
            }
            String rootTempPath = magiAppUtil.getOutTempVideoDir();
            File tp = new File(rootTempPath);
            // The temp output folder is wiped, then prepareFolders runs before the tab1.ts and
            // tab2.ts paths inside that folder are built.
            AppUtils.deleteRecursively(tp);
            magiAppUtil.prepareFolders();
            magiAppUtil.getOutTempVideoFilePath("join_temp.mp4");
            String finalVideo = magiAppUtil.getMagicEffectFilePath("final.mp4");
            String intro = magiAppUtil.getSourceEffectDir() + "/intro_h.mp4";

            if (!AppUtils.fileExists(intro)){
                // Without an intro file, the merged temp video itself becomes the result.
                encoder.videoPath =encoder. tempVideoPath;
                encoder.videoView.setVideoURI(Uri.fromFile(new File(encoder.videoPath)));
                encoder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        encoder.videoView.start();
                    }
                });
                encoder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        encoder.videoView.start();
                    }
                });
                SharedPreferences preferences = encoder.getSharedPreferences(encoder.getPackageName(),
                        Context.MODE_PRIVATE);
                boolean isRateShow = preferences.getBoolean("rateMagic", false);
                if (!isRateShow) {
                    encoder.rateDialog = encoder.new RateDialog();
                    encoder.isFinishing();
                }
                File f = new File(encoder.videoPath);
                try {
                    // Adds the file to the external video table by its absolute path; any
                    // exception is caught and ignored, and the method still returns.
                    ContentValues content1 = new ContentValues(3);
                    content1.put(MediaStore.Video.Media.TITLE, "Magic Music");
                    content1.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    content1.put(MediaStore.Video.Media.DATA, f.getAbsolutePath());
                    encoder.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            content1);
                } catch (Exception e1) {
                }

                return;
            }

            // The merged video is both the first input and FfmpegEncodeCallback's inputPath, so it
            // is deleted after the last command succeeds.
            String finalSong = encoder.tempVideoPath;
            String logograph = magiAppUtil.getSourceEffectDir() + "/intro_h.mp4";

            if (!encoder.isFinishing()) {
                // Any earlier shared progress dialog is dismissed, and the static field is nulled
                // in finally, so it is cleared even if dismiss throws.
                try {
                    if (AnimMath.progressDialog != null && AnimMath.progressDialog.isShowing()) {
                        AnimMath.progressDialog.dismiss();
                    }
                } catch (Exception e) {

                } finally {
                    AnimMath.progressDialog = null;
                }
                try {
                    AnimMath.progressDialog = new ProgressDialog(encoder);
                    AnimMath.progressDialog.setMessage("making video");
                    if (!AnimMath.progressDialog.isShowing() && !encoder.isFinishing()) {
                        AnimMath.progressDialog.show();
                        AnimMath.progressDialog.setCancelable(false);
                    }
                } catch (Exception e) {
                }
                AnimMath.progressDialog.show();
            }

            String tabPath1 = magiAppUtil.getOutTempVideoFilePath("tab1.ts");
            String tabPath2 = magiAppUtil.getOutTempVideoFilePath("tab2.ts");

            // Each input is copied without re-encoding into an MPEG-TS file; h264_mp4toannexb
            // converts the H.264 stream to Annex B form, which byte-level concat of TS files
            // needs.
            String inputParams1 = CommandStringBuilder.buildCommand("-i ", finalSong, " -c copy -bsf:v h264_mp4toannexb -f mpegts ", tabPath1);
            String inputParams2 = CommandStringBuilder.buildCommand("-i ", logograph, " -c copy -bsf:v h264_mp4toannexb -f mpegts ", tabPath2);

            // The concat: input joins tab1.ts then tab2.ts, so the merged video plays first and
            // the intro last, copied into final.mp4.
            StringBuilder inputParams3 = CommandStringBuilder.buildConcatCommand("-i concat:", tabPath1, "|", tabPath2, " -codec copy ");
            inputParams3.append(finalVideo);

            String _cmd1 = inputParams1;
            String _cmd2 = inputParams2;
            String _cmd3 = inputParams3.toString();


            // Splitting on single spaces requires every path to be free of spaces.
            final String[] cmd1 = _cmd1.split(" ");
            final String[] cmd2 = _cmd2.split(" ");
            final String[] cmd3 = _cmd3.split(" ");
            final ArrayList list = new ArrayList<String[]>();
            list.add(cmd1);
            list.add(cmd2);
            list.add(cmd3);



            try {
                String[] firstCommand = (String[]) list.get(0);
                String cmd = "";
                for (String cm : firstCommand) {
                    cmd += cm;
                }


                // Only command 0 starts here, with stage 1; the callback runs indexes 1 and 2 and
                // then plays finalVideo. An exception while starting is caught and ignored.
                FFmpeg.executeAsync((String[]) list.get(0),new FfmpegEncodeCallback( encoder,  1,  list,  finalSong,  finalVideo,  finalSong));


            } catch (Exception e) {

            }
        }
    }
}
