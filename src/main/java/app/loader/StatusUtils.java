/*
 * Static helpers used by the preview screens. They copy a status into the app's Download/<app
 * name>/Images folder and tell the media scanner about it, tell video from other files by MIME
 * type, extract a regex group, restart the background image scan, and override the locale. The
 * class also holds static state shared across screens: the video path that VideoPlayerActivity
 * reads, and the current ImageLoader and VideoLoader, which the restart code replaces with new
 * instances.
 */
package app.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import magic.video.maker.magicvideomaker.R;

public class StatusUtils {

    /**
     * Must be set before VideoPlayerActivity starts; that activity reads it once in onCreate.
     */
    public static String currentVideoPath;
    /**
     * Must be assigned before reloadVideos is first called, because that method reads its loadTask
     * without a null check.
     */
    public static ImageLoader imageLoader;
    /**
     * Must be assigned before PreviewActivity.removeCurrent runs, because that method reads its
     * loadTask the same way.
     */
    public static VideoLoader videoLoader;

    /**
     * Copies the content or file at uriString into the Images folder under the same last path
     * segment, so /x/abc.jpg becomes .../Images/abc.jpg and an existing file of that name is
     * overwritten ("w" mode). Returns false on any IOException, including an unopenable source.
     * Other runtime exceptions are not caught here and reach the caller.
     */
    public static boolean copyToDownloads(Context context, String uriString) {

        final File mediaStorageDir = new File(Environment.getExternalStorageDirectory()+ File.separator+"Download"+File.separator+context.getResources().getString(R.string.app_name)+File.separator+"Images");
        // Creates the folder and its parents if missing; an existing folder is left as it is.
        mediaStorageDir.mkdirs();

        final String destinationPath = mediaStorageDir.getAbsolutePath() + File.separator + new File(uriString).getName();

        final OutputStream out;

        // This file URI serves both as the output target and as the data of the media scanner
        // broadcast.
        Uri destinationUri = Uri.fromFile(new File(destinationPath));
        try {
            final InputStream in =
                    context.getContentResolver().openInputStream(Uri.parse(uriString));
            out = context.getContentResolver().openOutputStream(destinationUri, "w");

            // Transfer bytes from in to out
            final byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes actually read.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();
            // Asks the media scanner to index the new file so gallery apps can find it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(destinationUri);
            context.sendBroadcast(mediaScanIntent);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Content URIs are typed through DocumentFile, and a directory type is treated as unknown. Any
     * other string is typed from its file name extension. A null or non-video type gives false.
     */
    public static boolean isVideo(Context context, String uriString) {
        if (uriString.startsWith("content")) {
            final DocumentFile document = DocumentFile.fromSingleUri(context, Uri.parse(uriString));
            String mimeType = document.getType();
            if ("vnd.android.document/directory".equals(mimeType)) {
                mimeType = null;
            }
            return mimeType != null && mimeType.startsWith("video");
        } else {
            String mimeType = URLConnection.guessContentTypeFromName(uriString);
            return mimeType != null && mimeType.startsWith("video");
        }
    }

    /**
     * Returns capture group 1 of the first match, or "" when nothing matches; for example, input
     * "id=42;" with regex "id=(\\d+)" gives "42". The regex needs at least one capturing group,
     * otherwise group(1) throws. The pattern is compiled on every call.
     */
    public static String extractGroup(String input, String regex) {
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(input);
        if(matcher.find()) {
            return matcher.group(1);
        }else {
            return "";
        }
    }
    /**
     * A task that is still running is left alone and its result stands. Otherwise a new
     * ImageLoader is built and started, because a finished AsyncTask cannot be executed again.
     */
    public static void reloadVideos(Activity activity) {

        if (imageLoader.loadTask != null) {
            if (!(imageLoader.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
                imageLoader.loadTask.cancel(true);
                imageLoader = new ImageLoader(activity);

                // The thread pool executor lets this scan run alongside other AsyncTasks instead
                // of waiting in the default serial queue.
                imageLoader.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            imageLoader = new ImageLoader(activity);

            imageLoader.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Changes the configuration of this context's Resources in place, so strings looked up through
     * them afterwards use lang, for example "en", the default PreviewActivity passes.
     */
    public static void setLocale(Context context, String lang) {


        Locale locale = new Locale(lang);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
