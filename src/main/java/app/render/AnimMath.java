/*
 * Groups app-wide static helpers and state. Loading the class reads the system display size,
 * derives every folder path under the public Documents directory and creates the folders. Several
 * fields are aliases of the same path. The template info getters re-read a key=value file on each
 * call, and any failure reads as 0. The progress dialog and the song player are single shared
 * instances; each show or play call replaces the previous one, and reset or hideProgress tears
 * them down. The remaining methods are thin wrappers around preferences, connectivity,
 * transitions, logging and error forwarding.
 */
package app.render;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.Callable;

import magic.video.maker.magicvideomaker.R;

/**
 * Shared static helpers: app folders, the template info file, bitmaps, text-effect timing,
 * TextView margins, liked items and hints, the shared progress dialog and song player, the
 * lyrical video FFmpeg command, and the error/scheduler hooks of the Rx-like classes here.
 */
public final class AnimMath {

    /**
     * Read once, from Resources.getSystem() when the class loads, so these values do not follow
     * later rotation or configuration changes.
     */
    public static int screenWidth;
    public static int screenHeight;

    /** Hidden work folder; downloaded songs are cached in its mp3 folder. */
    public static String appFolder;
    /**
     * The ffmpeg subfolder of appFolder.
     */
    public static String workDir;
    /** The 8 prepared photos 0.jpg..7.jpg of a lyrical video. */
    public static String tempFolderPath;
    /**
     * imagesPath and renderDir are the same folder as tempFolderPath.
     */
    public static String imagesPath;
    public static String renderDir;
    /** Screenshots Image-N.jpg of a lyrical video being rendered. */
    public static String outputDir;
    /**
     * The same folder as outputDir.
     */
    public static String framesFolderPath;
    /** Finished lyrical videos (Documents/Lyricle). */
    public static String outputDirectory;
    /**
     * The same folder as outputDirectory.
     */
    public static String effect1Category;

    /** The chosen song file. */
    public static String audioPath;
    /** Execution id of the render FFmpeg runs for the save screen, 0 while none runs (never null: FFmpeg is always loaded). */
    public static Long renderSession = 0L;

    /**
     * The single shared song player. playAudio replaces it and reset releases it.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * At most one dialog at a time, owned by showProgress and hideProgress.
     */
    public static ProgressDialog progressDialog;

    static {
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        appFolder = new File(documents, ".magic.video.maker.magicvideomaker").getAbsolutePath();
        workDir = new File(appFolder, "ffmpeg").getAbsolutePath();
        tempFolderPath = new File(appFolder, "images").getAbsolutePath();
        imagesPath = tempFolderPath;
        renderDir = tempFolderPath;
        outputDir = new File(appFolder, "frames").getAbsolutePath();
        framesFolderPath = outputDir;
        outputDirectory = new File(documents, "Lyricle").getAbsolutePath();
        effect1Category = outputDirectory;
        // Runs on first use of the class, so the folders exist before any path field is read.
        makeFolders();
    }

    private AnimMath() {
    }

    private static void makeFolders() {
        // The aliases are left out, so these five entries are the distinct folders.
        for (String path : new String[]{appFolder, workDir, tempFolderPath, outputDir, outputDirectory}) {
            new File(path).mkdirs();
        }
    }

    /** Creates the app folders (again, if they were deleted). */
    public static void init() {
        makeFolders();
    }

    /**
     * Does exactly what init does.
     */
    public static void prepare() {
        makeFolders();
    }

    /** Releases the song player, closes the progress dialog and deletes the frames of an earlier render. */
    public static void reset() {
        if (mediaPlayer != null) {
            try {
                // Any exception from isPlaying, stop or release is printed, and the field is
                // cleared either way.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        hideProgress();
        // listFiles returns null when the folder is missing, and nothing is deleted in that case.
        File[] frames = new File(framesFolderPath).listFiles();
        if (frames != null) {
            for (File frame : frames) {
                // Deletes only files named Image-…, leaving any other file in the frames folder.
                if (frame.getName().startsWith("Image-")) {
                    frame.delete();
                }
            }
        }
    }

    public static void stopRender() {
        if (renderSession != null) {
            FFmpeg.cancel(renderSession);
            // Returns the field to its idle value of 0 after cancelling.
            renderSession = 0L;
        }
    }

    /**
     * FFmpeg arguments for an mp4 from numbered JPEG frames (e.g. Image-%d.jpg) at the given rate,
     * with the song as sound track; the video ends with the shorter stream.
     */
    public static String[] buildVideoCommand(String framerate, String framesPattern, String audioPath, String outputPath) {
        // The scale filter rounds each dimension down to an even number, so 721x1281 becomes
        // 720x1280, as yuv420p needs. The ultrafast preset favours speed over file size, and the
        // audio is encoded to AAC.
        return new String[]{"-y", "-framerate", framerate, "-i", framesPattern, "-i", audioPath,
                "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:v", "libx264", "-preset", "ultrafast",
                "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", outputPath};
    }

    // Template info file (infor.txt): "key=value" lines. photos, duration (ms), frames, width and
    // height (output video), overlay (1 when the template has a cover image), photo<i>=<w>x<h>
    // (size of photo slot i, from 1). A missing file or key reads as 0.

    private static Properties readInfo(String path) {
        // Returns an empty Properties object when the file can't be read, which makes every getter
        // return 0.
        Properties info = new Properties();
        // The file is opened and parsed again on every getter call; nothing is cached.
        try (InputStream in = new FileInputStream(path)) {
            info.load(in);
        } catch (IOException e) {
            Log.e("AnimMath", "cannot read " + path, e);
        }
        return info;
    }

    private static int infoInt(String path, String key) {
        try {
            // trim removes any trailing spaces that Properties keeps in a value. A missing key
            // parses as "0", and non-numeric text returns 0.
            return Integer.parseInt(readInfo(path).getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int photoSize(int photo, String path, int part) {
        // "photo2=640x480" splits into ["640", "480"]; part 0 is the width and part 1 the height.
        // "640" alone gives a height of 0 because the missing part throws and is caught.
        String[] size = readInfo(path).getProperty("photo" + photo, "0x0").trim().split("x");
        try {
            return Integer.parseInt(size[part].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int getPhotoCount(String path) {
        return infoInt(path, "photos");
    }

    public static int getDuration(String path) {
        return infoInt(path, "duration");
    }

    public static int getFrameCount(String path) {
        return infoInt(path, "frames");
    }

    public static int getVideoWidth(String path) {
        return infoInt(path, "width");
    }

    public static int getVideoHeight(String path) {
        return infoInt(path, "height");
    }

    public static boolean hasOverlay(String path) {
        // Only the exact value 1 counts as true; 2 or any other value is false.
        return infoInt(path, "overlay") == 1;
    }

    public static int getPhotoWidth(int photo, String path) {
        return photoSize(photo, path, 0);
    }

    public static int getPhotoHeight(int photo, String path) {
        return photoSize(photo, path, 1);
    }

    /**
     * The read and crop width/height variants return the same values as getPhotoWidth and
     * getPhotoHeight.
     */
    public static int readWidth(int photo, String path) {
        return photoSize(photo, path, 0);
    }

    public static int readHeight(int photo, String path) {
        return photoSize(photo, path, 1);
    }

    public static int readCropWidth(int photo, String path) {
        return photoSize(photo, path, 0);
    }

    public static int readCropHeight(int photo, String path) {
        return photoSize(photo, path, 1);
    }

    /** Largest power of two that keeps the decoded width at least reqWidth. */
    public static int calculateSampleSize(String path, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image header for its size; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For a width of 4000 and a reqWidth of 900: 2000 ≥ 900 gives 2, 1000 ≥ 900 gives 4, and
        // 500 stops the loop, so the result is 4 and the decoded width is 1000. A reqWidth of 0 or
        // less, or an unreadable file, gives 1.
        while (reqWidth > 0 && options.outWidth / (sampleSize * 2) >= reqWidth) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static Bitmap decodeSampledBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory uses a power of two as the effective sample size, so other values are
        // rounded down.
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path, int sampleSize) {
        return decodeSampledBitmap(path, sampleSize);
    }

    /**
     * Box blur (three passes, close to a Gaussian) of the given radius; works on the bitmap itself
     * when reuse is set and it is mutable, else on a mutable copy.
     */
    public static Bitmap blurBitmap(Bitmap source, int radius, boolean reuse, Context context) {
        // When a copy is made, the source is left untouched and the caller owns the returned
        // bitmap.
        Bitmap bitmap = reuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (radius < 1 || w == 0 || h == 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        // Sized to the longer of a row or a column and reused for every line.
        int[] buffer = new int[Math.max(w, h)];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            for (int y = 0; y < h; y++) {
                // Rows start at y*w and step by 1; columns start at x and step by w, so one
                // routine handles both directions.
                blurLine(pixels, y * w, 1, w, radius, buffer);
            }
            for (int x = 0; x < w; x++) {
                blurLine(pixels, x, w, h, radius, buffer);
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurLine(int[] pixels, int start, int step, int length, int radius, int[] out) {
        int a = 0, r = 0, g = 0, b = 0;
        // A radius of 2 gives a 5-pixel window.
        int window = 2 * radius + 1;
        for (int i = -radius; i <= radius; i++) {
            // Indices are clamped to the line, so pixels before the start repeat the first pixel.
            // This also keeps lines shorter than the window inside the array.
            int p = pixels[start + Math.min(Math.max(i, 0), length - 1) * step];
            a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
        }
        for (int i = 0; i < length; i++) {
            // Each channel sum is divided by the window size, truncating. Alpha is read with >>>
            // so a high alpha value isn't sign-extended.
            out[i] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
            // Slides the window by adding the pixel entering at i+radius+1 and dropping the one
            // leaving at i-radius, both clamped to the line.
            int in = pixels[start + Math.min(i + radius + 1, length - 1) * step];
            int gone = pixels[start + Math.max(i - radius, 0) * step];
            a += (in >>> 24) - (gone >>> 24);
            r += ((in >> 16) & 0xff) - ((gone >> 16) & 0xff);
            g += ((in >> 8) & 0xff) - ((gone >> 8) & 0xff);
            b += (in & 0xff) - (gone & 0xff);
        }
        // Results wait in out until the sweep ends, because the window still has to read the
        // unblurred pixels.
        for (int i = 0; i < length; i++) {
            pixels[start + i * step] = out[i];
        }
    }

    /** The view as drawn now, at its laid-out size. */
    public static Bitmap viewToBitmap(View view) {
        // A view that hasn't been laid out has a width or height of 0, and createBitmap then
        // throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Text-effect timing: the value reached at time for an item starting at start / spacing and
     * growing by rate per millisecond (negative before it starts; callers clamp).
     */
    public static float computeStepOffset(float start, float spacing, float time, float rate) {
        // For start 300, spacing 2, time 200 and rate 0.5, the value is (200 − 150) × 0.5 = 25.
        return (time - start / spacing) * rate;
    }

    /**
     * Same as computeStepOffset, as is valueAt.
     */
    public static float computeValue(float start, float spacing, float time, float rate) {
        return computeStepOffset(start, spacing, time, rate);
    }

    public static float valueAt(float start, float spacing, float time, float rate) {
        return computeStepOffset(start, spacing, time, rate);
    }

    private static void setMargins(LinearLayout.LayoutParams params, int gravity, int left, int top, int right, int bottom) {
        // Changes the params object in place without touching any view; a view sees the new
        // margins only once these params are applied to it.
        params.setMargins(left, top, right, bottom);
        params.gravity = gravity;
    }

    public static void setTopLeftMargins(TextView view, LinearLayout.LayoutParams params, int left, int top, int right, int bottom) {
        setMargins(params, Gravity.TOP | Gravity.LEFT, left, top, right, bottom);
    }

    public static void setTopRightMargins(TextView view, LinearLayout.LayoutParams params, int left, int top, int right, int bottom) {
        setMargins(params, Gravity.TOP | Gravity.RIGHT, left, top, right, bottom);
    }

    public static void setBottomLeftMargins(TextView view, LinearLayout.LayoutParams params, int left, int top, int right, int bottom) {
        setMargins(params, Gravity.BOTTOM | Gravity.LEFT, left, top, right, bottom);
    }

    public static void setBottomRightMargins(TextView view, LinearLayout.LayoutParams params, int left, int top, int right, int bottom) {
        setMargins(params, Gravity.BOTTOM | Gravity.RIGHT, left, top, right, bottom);
    }

    public static void setBottomCenterMargins(TextView view, LinearLayout.LayoutParams params, int left, int top, int right, int bottom) {
        setMargins(params, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, left, top, right, bottom);
    }

    public static boolean isLiked(Context context, String link) {
        // One boolean per link in the "LikeMagic" preferences; links never set read as not liked.
        return context.getSharedPreferences("LikeMagic", Context.MODE_PRIVATE).getBoolean(link, false);
    }

    public static void setLiked(Context context, String link, boolean liked) {
        // apply writes to disk asynchronously, but the in-memory value is visible to the next
        // isLiked call at once.
        context.getSharedPreferences("LikeMagic", Context.MODE_PRIVATE).edit().putBoolean(link, liked).apply();
    }

    /** Whether the hint with this key is still to be shown (until saveUserHint stores false). */
    public static boolean shouldShowTour(Context context, String key) {
        // Defaults to true, so a new key is always shown.
        return context.getSharedPreferences("UserHintMagic", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void saveUserHint(Context context, String key, Boolean show) {
        context.getSharedPreferences("UserHintMagic", Context.MODE_PRIVATE).edit().putBoolean(key, show).apply();
    }

    /** Counts the calls over app runs (stored) and returns the new count. */
    public static int getSessionCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SessionMagic", Context.MODE_PRIVATE);
        // Starts at 1 on the first call ever and grows by one per call.
        int count = prefs.getInt("count", 0) + 1;
        prefs.edit().putInt("count", count).apply();
        return count;
    }

    /** Network state: 0 none, 1 Wi-Fi, 2 mobile, 3 other. */
    public static int getStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // For example, a connected Ethernet network returns 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** Ads can load only online: the network state of getStatus. */
    public static int getAdsState(Context context) {
        return getStatus(context);
    }

    public static void applyTransition(Activity activity) {
        // The first argument is the enter animation of the incoming screen, the second the exit
        // animation of the outgoing one.
        activity.overridePendingTransition(R.anim.anim_right, R.anim.anim_left);
    }

    public static void applyExitTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }

    public static void afterFinish(Activity activity) {
        applyExitTransition(activity);
    }

    public static void finishWithAnimation(Activity activity) {
        activity.finish();
        // Called after finish so that the animation applies to the closing transition.
        applyExitTransition(activity);
    }

    public static void showProgress(Activity activity, String message) {
        // Any earlier dialog is dismissed first, so only one is ever shown.
        hideProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        // Back can't close it; it stays up until hideProgress or one of its aliases runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void showProgressDialog(Activity activity, String message) {
        showProgress(activity, message);
    }

    public static void hideProgress() {
        try {
            // dismiss can throw if the activity has already gone. That is caught, and the field is
            // cleared regardless.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    public static void dismissDialog() {
        hideProgress();
    }

    public static void dismissProgressDialog() {
        hideProgress();
    }

    public static void onConversionDone() {
        hideProgress();
    }

    public static void onDataLoaded() {
        hideProgress();
    }

    /** Plays the song file in the shared player. */
    public static void playAudio(Context context, String path) {
        try {
            if (mediaPlayer != null) {
                // The earlier player is released before a new one is made, so only one song plays.
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the file is ready. On
            // failure the error is logged and the unprepared player stays in the field, where
            // reset can release it.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e("AnimMath", "cannot play " + path, e);
        }
    }

    public static void doNothing() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** An error nobody can take: printed and handed to the thread's uncaught handler. */
    public static void onError(Throwable error) {
        // A null error is replaced with a NullPointerException, so the handler always receives an
        // object.
        if (error == null) {
            error = new NullPointerException("onError called with null.");
        }
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            // Hands the error to the thread's own handler or, if it has none, to its thread
            // group's, exactly as if it had not been caught.
            handler.uncaughtException(thread, error);
        }
    }

    public static void reportError(Throwable error) {
        onError(error);
    }

    public static void reportUnhandledError(Throwable error) {
        onError(error);
    }

    public static Scheduler requireSchedulerFromCallable(Callable<Scheduler> supplier) {
        Scheduler scheduler;
        try {
            // Checked exceptions are wrapped in RuntimeException, unchecked ones are rethrown
            // unchanged, and a null result becomes a NullPointerException.
            scheduler = supplier.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable result can't be null");
        }
        return scheduler;
    }
}
