/*
 * Renders a template effect into an mp4 on a background thread, driven by the static
 * SelectionState: index gives the frame count, items the per-photo bounds lists, bitmaps the
 * photos, cursor and total the reference size, and label the template. Each frame is drawn into
 * one reused ARGB bitmap, converted to NV21 and appended to a raw file. Every 30 frames ffmpeg
 * encodes that file into its own x264 segment. Finally the concat demuxer joins the segments and
 * copies in the first audio track of the input, if it has one. Progress runs from 0 to 95 over the
 * segments and then jumps to 100. The callback receives the result on the UI thread.
 */
package app.media.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.js.yuv.YuvUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.util.ArrayList;

import app.ui.listeners.SelectionState;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

/**
 * Renders the effect video: every template frame draws the chosen photos at their per-frame
 * bounds, the cover and the frame's overlay image, converts it to NV21 and hands it to ffmpeg in
 * one-second segments; the segments are joined and the sound of the input video is added.
 * execute(input, output, width, height, bitRate).
 */
public class VideoEncodeTask extends AsyncTask<Object, Integer, Boolean> {
    /**
     * Together with SEGMENT_FRAMES this makes each segment exactly one second of video, apart from
     * a shorter last segment.
     */
    public static final int FRAME_RATE = 30;
    public static final int SEGMENT_FRAMES = 30;

    public final magiSaveActivityMediaEncoder activity;
    public final FinishCallback callback;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final RectF rect = new RectF();
    /**
     * Holds one opacity per photo, carried from frame to frame because an alpha of -1 keeps the
     * previous value. doInBackground resets every entry to 1 at the start of each run.
     */
    public float[] lastAlpha;

    public VideoEncodeTask(magiSaveActivityMediaEncoder activity, FinishCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(Object... params) {
        String input = (String) params[0];
        String output = (String) params[1];
        // 4:2:0 video needs even sizes
        int width = ((Integer) params[2]) & ~1;
        // Clearing the low bit rounds odd sizes down; for example, 721 becomes 720.
        int height = ((Integer) params[3]) & ~1;
        int bitRate = (Integer) params[4];
        int frameCount = SelectionState.index;
        if (width <= 0 || height <= 0 || frameCount <= 0) {
            return false;
        }
        File workDir = new File(magiAppUtil.getOutTempVideoDir(), "encode");
        // Removes anything left over from an earlier run before the segment files are written.
        AppUtils.deleteRecursively(workDir);
        workDir.mkdirs();
        String effectDir = magiAppUtil.getSourceEffectFolder(SelectionState.label);
        // May be null if decoding fails; drawFrame then skips the cover.
        Bitmap cover = BitmapFactory.decodeFile(magiAppUtil.getSourceEffectStaticImagePath(SelectionState.label));
        // Sized by the bitmaps list, which also bounds the photo loop in drawFrame, so
        // lastAlpha[j] is always in range.
        lastAlpha = new float[SelectionState.bitmaps.size()];
        java.util.Arrays.fill(lastAlpha, 1f);

        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        int[] argb = new int[width * height];
        // NV21 holds a full-size Y plane followed by a quarter-size interleaved VU plane, which is
        // 1.5 bytes per pixel. For 720x1280 that is 1,382,400 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        ArrayList<String> segments = new ArrayList<>();
        try {
            for (int start = 0; start < frameCount; start += SEGMENT_FRAMES) {
                if (isCancelled()) {
                    return false;
                }
                // The same raw file is reused for every segment; FileOutputStream truncates it
                // each time.
                File raw = new File(workDir, "segment.yuv");
                // With 75 frames the segments cover frames 0–29, 30–59 and 60–74.
                int end = Math.min(frameCount, start + SEGMENT_FRAMES);
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(raw), 1 << 20)) {
                    for (int f = start; f < end; f++) {
                        drawFrame(canvas, f, width, height, effectDir, cover);
                        frame.getPixels(argb, 0, width, 0, 0, width, height);
                        // Fills nv21 in the layout that the "-pix_fmt nv21" input option below
                        // tells ffmpeg to expect.
                        YuvUtils.arbgToYuv(argb, nv21, width, height);
                        out.write(nv21);
                    }
                }
                String segment = new File(workDir, "segment" + segments.size() + ".mp4").getAbsolutePath();
                // Raw video has no header, so ffmpeg must be given the pixel format, frame size
                // and rate. The output is converted to yuv420p.
                int rc = FFmpeg.execute(new String[]{"-y", "-f", "rawvideo", "-pix_fmt", "nv21",
                        "-s", width + "x" + height, "-r", "" + FRAME_RATE, "-i", raw.getAbsolutePath(),
                        "-c:v", "libx264", "-b:v", "" + bitRate, "-pix_fmt", "yuv420p", segment});
                if (rc != 0) {
                    Log.e("VideoEncodeTask", "segment encode failed, rc=" + rc);
                    return false;
                }
                segments.add(segment);
                // Uses 95 percent of the bar for segment encoding. For example, after frame 60 of
                // 75 it reports 76.
                publishProgress(end * 95 / frameCount);
            }
            // the concat demuxer joins the segments with continuous timestamps
            File list = new File(workDir, "segments.txt");
            try (FileWriter writer = new FileWriter(list)) {
                for (String segment : segments) {
                    writer.write("file '" + segment + "'\n");
                }
            }
            // The "1:a:0?" mapping makes the input's audio optional. Both streams are copied
            // without re-encoding, and -shortest ends the file with whichever stream runs out
            // first.
            int rc = FFmpeg.execute(new String[]{"-y", "-f", "concat", "-safe", "0", "-i", list.getAbsolutePath(),
                    "-i", input, "-map", "0:v:0", "-map", "1:a:0?", "-c:v", "copy", "-c:a", "copy",
                    "-shortest", output});
            publishProgress(100);
            // Success requires both a zero return code and an output file on disk.
            return rc == 0 && new File(output).exists();
        } catch (Exception e) {
            Log.e("VideoEncodeTask", "encode failed", e);
            return false;
        } finally {
            // The finally block also runs on the early returns for cancellation or a failed
            // segment, so the work folder is always removed.
            frame.recycle();
            AppUtils.deleteRecursively(workDir);
        }
    }

    /**
     * Same placement as the editor preview: bounds left/top are the photo centre in output
     * pixels, right the scale in percent, bottom the rotation in degrees, alpha in percent (-1
     * keeps the previous alpha); the unscaled photo box fits the shorter side of the output.
     */
    public void drawFrame(Canvas canvas, int frameIndex, int width, int height, String effectDir, Bitmap cover) {
        canvas.drawColor(Color.BLACK);
        // Scales bounds.left by width/cursor and bounds.top by height/total, falling back to 1
        // when the divisor is 0. For example, a cursor of 360 and a width of 720 give sx = 2.
        float sx = SelectionState.cursor > 0 ? width / (float) SelectionState.cursor : 1f;
        float sy = SelectionState.total > 0 ? height / (float) SelectionState.total : 1f;
        // Stops at the shorter of the items and bitmaps lists.
        for (int j = 0; j < SelectionState.items.size() && j < SelectionState.bitmaps.size(); j++) {
            ArrayList<Bounds> boundsList = SelectionState.items.get(j);
            Bitmap photo = SelectionState.bitmaps.get(j);
            // A photo whose bounds list is shorter than the frame count is left out of the frames
            // beyond the end of its list.
            if (photo == null || frameIndex >= boundsList.size()) {
                continue;
            }
            Bounds bounds = boundsList.get(frameIndex);
            float aspect = photo.getWidth() / (float) Math.max(1, photo.getHeight());
            float boxWidth;
            float boxHeight;
            // Fits the box to the output's shorter side. For a 720x1280 output and a 3:2 photo
            // (aspect 1.5), the box is 720x480.
            if (width < height) {
                boxWidth = width;
                boxHeight = width / aspect;
            } else {
                boxHeight = height;
                boxWidth = height * aspect;
            }
            // bounds.right is a percentage, so a value of 50 turns that 720x480 box into 360x240.
            float w = boxWidth * bounds.right / 100f;
            float h = boxHeight * bounds.right / 100f;
            float cx = bounds.left * sx;
            float cy = bounds.top * sy;
            if (bounds.alpha != -1) {
                lastAlpha[j] = bounds.alpha / 100f;
            }
            // The stored fraction is clamped to 0..1 and then scaled to 0..255; for example, an
            // alpha of 40 gives 102.
            paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, lastAlpha[j]))));
            canvas.save();
            // Rotates around the photo's centre. The save/restore pair keeps the rotation from
            // reaching the next photo or the cover.
            canvas.rotate(bounds.bottom, cx, cy);
            rect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
            canvas.drawBitmap(photo, null, rect, paint);
            canvas.restore();
        }
        // The cover and the overlay are stretched over the whole frame and drawn above every
        // photo.
        rect.set(0, 0, width, height);
        if (cover != null) {
            canvas.drawBitmap(cover, null, rect, null);
        }
        // the frame's overlay is data/d<n>.png, else data/d<n>.jpg
        String overlayPath = effectDir + "/data/d" + frameIndex + ".png";
        if (!AppUtils.fileExists(overlayPath)) {
            overlayPath = effectDir + "/data/d" + frameIndex + ".jpg";
        }
        if (AppUtils.fileExists(overlayPath)) {
            Bitmap overlay = BitmapFactory.decodeFile(overlayPath);
            if (overlay != null) {
                canvas.drawBitmap(overlay, null, rect, null);
                // Each overlay is decoded for a single frame, so it is recycled right after being
                // drawn.
                overlay.recycle();
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // The progress bar may not exist; updates are dropped in that case.
        if (activity.circleProgressBar != null) {
            activity.circleProgressBar.setProgress(values[0]);
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // When the task is cancelled, AsyncTask calls onCancelled instead of this method, so the
        // callback isn't told.
        callback.onFinish(result != null && result);
    }
}
