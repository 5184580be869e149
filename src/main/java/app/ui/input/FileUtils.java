/*
 * Holds app-wide static helpers: storage paths under the public Documents directory, a shared
 * loading dialog, duration formatting, and recursive deletion with a running byte count. It also
 * covers MediaStore video record updates, font setup and a bounce animation. The static
 * initializer builds the directory File objects once, when the class is first used. It creates
 * only the temp and temp video folders on disk; the other paths are just built as File objects.
 */
package app.ui.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import magic.video.maker.magicvideomaker.R;

@SuppressLint({"DefaultLocale"})
public class FileUtils {

    public static String beforeAfterCategory = "Before_After";
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);
    public static ArrayList<Integer> idList = new ArrayList();
    public static String newCategory = "New";
    public static String effect1Category = "Magic_Effect1";
    public static String effect2Category = "Magic_Effect2";
    public static String lyricsCategory = "Lyrics";
    public static String loveCategory = "Love";
    public static String birthdayCategory = "Happy_Birthday";
    public static String greetingsCategory = "Greetings";
    public static String funnyCategory = "Funny";
    public static String friendshipCategory = "Friendship";
    public static String festivalCategory = "Festival";
    public static String creativeMindCategory = "Creative_Mind";
    public static String bollywoodCategory = "Bollywood";
    public static String defaultCategory = "New";
    // Running byte total added to by deleteRecursive; nothing in this class resets it, so callers
    // zero it before a deletion they want to measure.
    public static long totalSize = 0;
    public static File documentsDir;
    public static File appDir;
    public static File vidMasterDir;
    public static String vidMasterFolderName = "VidMaster";
    public static String appFolderName = "MVBit";
    public static final File tempZipDir;
    public static final File tempAudioDir;
    public static final File tempDir;
    public static File cropDir;
    public static File newCategoryDir;
    public static String blank = "";
    public static final File tempVideoDir;

    public static Dialog loadingDialog;
    public static int count = 0;

    static {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        System.getenv("EXTERNAL_STORAGE");
        System.getenv("SECONDARY_STORAGE");
        // Every app folder hangs off the public Documents directory, which is resolved once at
        // class load.
        documentsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
        appDir = new File(documentsDir, appFolderName);
        vidMasterDir = new File(documentsDir, vidMasterFolderName);
        // Only paths are built here; unlike tempDir and tempVideoDir below, these directories are
        // not created.
        tempZipDir = new File(appDir, ".tempZIP");
        new File(tempZipDir, birthdayCategory);
        new File(tempZipDir, greetingsCategory);
        new File(tempZipDir, funnyCategory);
        new File(tempZipDir, friendshipCategory);
        new File(tempZipDir, festivalCategory);
        new File(tempZipDir, creativeMindCategory);
        new File(tempZipDir, bollywoodCategory);
        new File(tempZipDir, beforeAfterCategory);
        new File(appDir, "StatusMaker13");
        tempAudioDir = new File(appDir, ".temp_audio");
        tempDir = new File(appDir, ".temp");
        tempVideoDir = new File(tempDir, ".temp_vid");
        new File(appDir, ".frame.png");
        cropDir = new File(appDir, ".Crop");
        File testDir = new File(appDir, "test");
        newCategoryDir = new File(tempZipDir, newCategory);
        File helloDir1 = new File(tempZipDir, newCategory);
        File helloDir2 = new File(tempZipDir, effect1Category);
        File helloDir3 = new File(tempZipDir, effect2Category);
        File helloDir4 = new File(tempZipDir, lyricsCategory);
        File helloDir5 = new File(tempZipDir, loveCategory);
        // mkdirs also creates missing parents such as appDir, so these two calls put the temp
        // folders on storage; their results are not checked.
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        if (!tempVideoDir.exists()) {
            tempVideoDir.mkdirs();
        }
    }

    public static void bounceView(Context context, View view) {
        // With a decay constant of 0.05 the curve reaches about 0.86 at t = 0.1 and is within a
        // few billionths of 1 by t = 1. The motion therefore settles early, and frequency 0.2 adds
        // only a slow swing.
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bouncetouch);
        BounceInterpolator interpolator = new BounceInterpolator(0.05, 0.2);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
    }

    public static String getTempFolderPath(Activity activity) {
        // Uses the app-private files directory, creates it on first use, and ends the path with a
        // separator so callers can append a file name.
        File f = new File(activity.getFilesDir().getAbsolutePath() + File.separator + appFolderName);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath() + File.separator;
    }

    public static void dismissLoading() {
        try {
            // The checks make this a no-op when nothing was shown or the dialog is already gone;
            // other failures are only logged.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"DefaultLocale"})
    public static String formatDuration(long duration) {
        int seconds = 0;
        // Anything under one second, negatives included, formats as 00:00.
        if (duration < 1000) {
            return String.format("%02d:%02d", new Object[]{Integer.valueOf(0), Integer.valueOf(seconds)});
        }
        long totalSeconds = duration / 1000;
        long hours = totalSeconds / 3600;
        // Seconds left after removing whole hours and minutes. For 3,725,000 ms, totalSeconds is
        // 3725, hours is 1, minutes is (3725 mod 3600) / 60 = 2 and seconds is 3725 - 3720 = 5,
        // giving 01:02:05.
        long seconds1 = totalSeconds - (((totalSeconds - hours * 3600) / 60) * 60 + hours * 3600);
        long minutes = (totalSeconds % 3600) / 60;
        // Hours appear only when non-zero, so 65,000 ms gives 01:05.
        if (hours == 0) {
            return String.format("%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds1)});
        }
        return String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds1)});
    }

    public static boolean deleteRecursive(File file) {
        // A missing path returns false without touching totalSize.
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null when the directory cannot be read; then only the directory
            // itself is deleted.
            if (children != null && children.length > 0) {
                int length = children.length;
                for (int i = 0; i < length; i++) {
                    totalSize += children[i].length();
                    // The result of deleting each child is ignored; only the final delete of this
                    // path decides the return value.
                    deleteRecursive(children[i]);
                }
            }
        }
        // A directory is deleted only once it is empty, so this returns false if any child
        // remained.
        totalSize += file.length();
        return file.delete();
    }

    public static void deleteVideoRecord(Activity activity, String filePath) {
        try {
            // Removes each video row whose _data column equals the path; nothing happens if none
            // match, and failures are only logged.
            activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    "_data=?", new String[]{filePath});
        } catch (Exception e) {
            Log.d("delete", "deleteData: " + e.getMessage());
        }
    }

    public static void insertVideoRecord(Activity activity, String filePath) {
        try {
            ContentValues values = new ContentValues();
            // Only the _data column is set on the new MediaStore video row.
            values.put("_data", filePath);
            activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            Log.d("insert", "insertData: " + e.getMessage());
        }
    }

    // Applies the main font asset in bold; a missing asset or other failure is logged and leaves
    // the view's typeface as it was.
    public static void applyMainFont(Activity activity, TextView view) {
        try {
            view.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                    "fonts/fontmain.TTF"), Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Same as applyMainFont but with the sub font asset, also in bold.
    public static void applySubFont(Activity activity, TextView view) {
        try {
            view.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                    "fonts/fontsub.ttf"), Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The text font in its plain style.
    public static void applyFont(Activity activity, TextView view) {
        try {
            view.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/fontsub.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoading(Activity activity) {
        try {
            // Each call creates a new dialog and overwrites loadingDialog, so an earlier dialog
            // can no longer be reached by dismissLoading.
            loadingDialog = new Dialog(activity);
            // A zero color makes the window background fully transparent; -1 and -2 below are
            // MATCH_PARENT width and WRAP_CONTENT height.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            loadingDialog.setContentView(R.layout.magimagic_dialog_loading);
            loadingDialog.getWindow().setLayout(-1, -2);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
