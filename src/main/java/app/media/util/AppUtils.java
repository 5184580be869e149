/*
 * Static helpers for an Android media app: copying bundled assets onto storage, turning content
 * and document Uris into file paths, small file operations (existence checks, directory creation,
 * recursive delete, text reading, zip extraction), a timestamp string, and factories that return
 * views already carrying width, height, margins and gravity. No method keeps state between calls.
 * copyAssetsToExternalDir delegates to copyAssets, which calls itself for asset folders.
 * getPathFromUri hands every content lookup to getDataColumn.
 */
package app.media.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import util.CommandStringBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AppUtils {

	    /**
	     * Picks the overload by API level: from 23 on, the resource-only setTextAppearance is
	     * used; below that, the older variant that also takes a Context.
	     */
	    public static void setTextAppearanceCompat(TextView view, Context context, int resId) {

	        if (Build.VERSION.SDK_INT < 23) {

	            view.setTextAppearance(context, resId);

	        } else {

	            view.setTextAppearance(resId);
	        }

	    }
	
    /**
     * Makes sure the external files directory exists, then copies the asset tree at path into
     * location; location is used exactly as passed and is not derived from that directory.
     */
    public static void copyAssetsToExternalDir(Context context, AssetManager ASSET,String path, String location) throws IOException {

        // makes sure the app's external files directory exists
        context.getExternalFilesDir(null);

        AppUtils.copyAssets(context,ASSET, path, location);
    }

    /**
     * Copies every child listed under the asset folder path into location, descending into
     * subfolders. AssetManager.open fails on a folder, and that IOException is how folders are
     * recognised. Any IOException while opening or copying a file takes the folder branch: a
     * directory of the same name is made, and the method calls itself with the child's asset path
     * and the new directory.
     */
    public static void copyAssets(Context context, AssetManager ASSET, String path, String location) throws IOException {

     
        // These are reused across iterations; each file's pair is opened and then closed within
        // one pass of the loop.
        InputStream in = null;
        OutputStream out = null;

        // Lists only the immediate children of path; deeper levels come from the recursive call.
        String[] files = ASSET.list(path);

        for (String filename : files) {

            StringBuilder f =CommandStringBuilder.builderOf(location);String file=CommandStringBuilder.appendAndBuild(f,File.separator,filename)
                    ;String assetPath=CommandStringBuilder.concat(path,File.separator,filename);
            // At the asset root (empty path) a child is opened by its bare name, such as "fonts".
            // Inside a folder it is opened by the joined assetPath, such as "fonts" plus the
            // separator plus "a.ttf".
            String assets_location = filename;
            if (!path.equals("")) {
                assets_location = assetPath;
            }

            try {

            	in = ASSET.open(assets_location);
                out = new FileOutputStream(file);

                // Copies in 1024-byte chunks and writes only the count actually read, so the final
                // partial chunk isn't padded.
                byte[] array = new byte[1024];
                int content;

                while (-1 != (content = in.read(array))) {

                    out.write(array, 0, content);
                }

            } catch (IOException e) {

                // not a readable file, so treat it as a folder and copy its contents
                new File(file).mkdir();
                copyAssets(context,ASSET,assets_location, file);

                // The recursive call has already copied the folder's contents, so the close steps
                // below are skipped for this child.
                continue;
            }

            // Close failures are ignored so that one file's close error doesn't stop the remaining
            // copies.
            try {

                in.close();

            } catch (IOException e) {

            }

            try {

                out.close();

            } catch (IOException e) {

            }
        }
    }

    /**
     * Maps a content, document or file Uri to a filesystem path, or null when it can't. For
     * example, the external-storage id "primary:Music/a.mp3" gives the external storage root
     * plus "/Music/a.mp3". Non-primary volumes fall through to null.
     */
    public static String getPathFromUri(final Context context, final Uri uri) {

        // Document Uris are matched by provider authority; all other Uris are handled by scheme.
        final boolean isUri = DocumentsContract.isDocumentUri(context, uri);

        Uri contentUri = null;
        String selection = null;
        String[] selectionArgs = null;

        if (isUri) {

            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {

                final String docId = DocumentsContract.getDocumentId(uri);
                // split[0] names the storage volume and split[1] is the path under it.
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {

                    return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + split[1];
                }

            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {

                // The downloads document id is parsed as a numeric row id and appended to the
                // public downloads Uri, so id "15" addresses row 15 there.
                contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(DocumentsContract.getDocumentId(uri)));

                return getDataColumn(context, contentUri, null, null);

            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {

                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                // An id such as "image:42" selects the images table, and the query below filters
                // on _id=42.
                if ("image".equals(type)) {

                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                } else if ("video".equals(type)) {

                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                } else if ("audio".equals(type)) {

                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                selection = "_id=?";
                selectionArgs = new String[]{split[1]};

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {

            // A plain content Uri is queried directly for its _data column.
            return getDataColumn(context, uri, null, null);

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {

            // A file Uri already carries the filesystem path.
            return uri.getPath();
        }

        return null;
    }

    /**
     * Returns the _data column of the first row, or null when the cursor is null or empty or when
     * any Throwable is raised. A non-null cursor is closed in finally on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {

            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {

                final int _index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(_index);
            }

        } catch (Throwable e) {

        } finally {

            if (cursor != null) {

                cursor.close();
            }
        }

        return null;
    }

    /**
     * A null path gives false. Any exception raised by File, such as a SecurityException from
     * exists, also yields false instead of propagating.
     */
    public static boolean fileExists(String path) {

        if (path==null)
            return false;

        try {

            File file = new File(path);
            return file.exists();

        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Returns true when the path already exists or when mkdirs creates it along with any missing
     * parents. Returns false only when mkdirs fails, and that failure is logged.
     */
    public static boolean createDirectory(String path) {

        File directory = new File(path);

        if (!directory.exists()) {

            if (!directory.mkdirs()) {

                Log.e("TravellerLog :: ", "Problem creating Image folder");
                return false;
            }
        }

        return true;
    }


    /**
     * FrameLayout pinned to the bottom edge, with right and bottom margins, sized width by height.
     */
    public static FrameLayout createBottomFrameLayout(Context context,int right,int bottom,int width,int height){
        FrameLayout frameLayout=new FrameLayout(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.rightMargin=right;
        lp.bottomMargin=bottom;
        lp.gravity=Gravity.BOTTOM;
        frameLayout.setLayoutParams(lp);
        return frameLayout;
    }
    /**
     * Centered FrameLayout; only a right margin is applied.
     */
    public static FrameLayout createCenterFrameLayout(Context context,int right,int width,int height){
        FrameLayout frameLayout=new FrameLayout(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.rightMargin=right;
        lp.gravity=Gravity.CENTER;
        frameLayout.setLayoutParams(lp);
        return frameLayout;
    }

    /**
     * FrameLayout at the top edge, centered horizontally, with right and top margins.
     */
    public static FrameLayout createTopCenterLayout(Context context,int right,int top,int width,int height){
        FrameLayout frameLayout=new FrameLayout(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.rightMargin=right;lp.topMargin=top;lp.gravity= Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        frameLayout.setLayoutParams(lp);
        return frameLayout;
    }

    /**
     * ImageView centered in a FrameLayout parent; the argument named right is applied as the left
     * margin.
     */
    public static ImageView createCenteredImageView(Context context,int right,int top,int width,int height){
        ImageView view=new ImageView(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.leftMargin=right;lp.topMargin=top;lp.gravity= Gravity.CENTER;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * FrameLayout at the bottom edge, centered horizontally; the right argument becomes the left
     * margin.
     */
    public static FrameLayout createBottomLeftLayout(Context context, int right, int bottom, int width, int height){
        FrameLayout frameLayout=new FrameLayout(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.leftMargin=right;
        lp.bottomMargin=bottom;
        lp.gravity=Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        frameLayout.setLayoutParams(lp);
        return frameLayout;
    }

    /**
     * Uses LinearLayout.LayoutParams, so these margins and gravity take effect when the
     * FrameLayout is placed inside a LinearLayout.
     */
    public static FrameLayout createCenteredLinearLayout(Context context,int right,int top,int width,int height){
        FrameLayout frameLayout=new FrameLayout(context);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width,height);
        lp.leftMargin=right;
        lp.topMargin=top;
        lp.gravity=Gravity.CENTER;
        frameLayout.setLayoutParams(lp);
        return frameLayout;
    }

    /**
     * FrameLayout in the bottom-left corner; the right argument is used as the left margin.
     */
    public static FrameLayout createBottomStartLayout(Context context, int right, int bottom, int width, int height){
        FrameLayout frameLayout=new FrameLayout(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.leftMargin=right;
        lp.bottomMargin=bottom;
        lp.gravity=Gravity.BOTTOM|Gravity.LEFT;
        frameLayout.setLayoutParams(lp);
        return frameLayout;
    }
    /**
     * FrameLayout in the top-left corner, with a left margin taken from right and a top margin.
     */
    public static FrameLayout createTopStartLayout(Context context, int right, int top, int width, int height){
        FrameLayout frameLayout=new FrameLayout(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.leftMargin=right;lp.topMargin=top;lp.gravity=Gravity.TOP|Gravity.LEFT;frameLayout.setLayoutParams(lp);
        return frameLayout;
    }
    /**
     * FrameLayout in the bottom-right corner, with right and bottom margins.
     */
    public static FrameLayout createBottomEndLayout(Context context, int right, int bottom, int width, int height){
        FrameLayout frameLayout=new FrameLayout(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.rightMargin=right;
        lp.bottomMargin=bottom;
        lp.gravity=Gravity.BOTTOM|Gravity.RIGHT;
        frameLayout.setLayoutParams(lp);
        return frameLayout;
    }
    /**
     * Top gravity only; the argument named bottom becomes the top margin and right becomes the
     * left margin.
     */
    public static FrameLayout createTopLeftLayout(Context context, int right, int bottom, int width, int height){
        FrameLayout frameLayout=new FrameLayout(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.leftMargin=right;
        lp.topMargin=bottom;
        lp.gravity=Gravity.TOP;
        frameLayout.setLayoutParams(lp);
        return frameLayout;
    }
    /**
     * FrameLayout in the top-right corner; bottom is used as the top margin and right as the left
     * margin.
     */
    public static FrameLayout createTopEndLayout(Context context, int right, int bottom, int width, int height){
        FrameLayout frameLayout=new FrameLayout(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.leftMargin=right;
        lp.topMargin=bottom;
        lp.gravity=Gravity.TOP|Gravity.RIGHT;
        frameLayout.setLayoutParams(lp);
        return frameLayout;
    }

    /**
     * Formats the current time in the device's default time zone as fixed-width,
     * underscore-separated fields, year first, so string order matches time order. A new formatter
     * per call keeps concurrent calls independent.
     */
    public static String getCurrentTimestamp() {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date date=new Date();
        return sdf.format(date);

    }

    /**
     * TextView centered in a FrameLayout parent; the argument named right is the left margin.
     */
    public static TextView createTextView(Context context,int right,int top,int width,int height){
        TextView textView=new TextView(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.leftMargin=right;lp.topMargin=top;lp.gravity=Gravity.CENTER;
        textView.setLayoutParams(lp);
        return textView;
    }
    /**
     * VideoView sized, positioned and centered the same way as createTextView.
     */
    public static VideoView createVideoView(Context context,int right,int top,int width,int height){
        VideoView view=new VideoView(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.leftMargin=right;lp.topMargin=top;lp.gravity=Gravity.CENTER;
        view.setLayoutParams(lp);
        return view;
    }
    /**
     * Deletes children depth first and then the directory itself, because a non-empty directory
     * can't be deleted. It stops and returns false at the first child that fails, leaving the
     * remaining entries in place. If an exception occurs, for example when list returns null, one
     * delete of path is attempted and false is returned whatever that delete does.
     */
    public static boolean deleteRecursively(File path){
        try{
            if(path.isDirectory()) {
                for (String child : path.list()) {
                    boolean deleted = deleteRecursively(new File(path, child));
                    if (!deleted) {
                        return false;
                    }
                }
            }
                return path.delete();
        }catch (Exception e){
            path.delete();
        }
        return false;
    }


    /**
     * Returns null when the file doesn't exist. Every line is followed by \n, so "a\r\nb" reads
     * back as "a\nb\n". On an IOException, whatever was read so far is returned.
     */
    public static String readTextFile(String pathToFile) {

        StringBuilder stringBuilder =null;
        File file = new File(pathToFile);

        if (!file.exists())
            return null;

        stringBuilder = new StringBuilder();

        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = null;

            while ((line = reader.readLine()) != null) {

                stringBuilder.append(line);
                stringBuilder.append("\n");
            }

        } catch (IOException ioe) {
        }

        return stringBuilder.toString();
    }
    /**
     * Extracts each zip entry into outputDirectory, creating parent directories as needed and
     * overwriting existing files. Exceptions are logged rather than thrown, so a caller can't tell
     * a failed extraction from a successful one.
     */
    public static void unzip(String zipFileName, String outputDirectory) {

        final int BUFFER = 1024;
        byte[] buffer = new byte[BUFFER];
        ZipEntry entry;

        try {

            // The trailing slash lets entry names be appended directly: "out" with "a/b.txt" gives
            // "out/a/b.txt".
            if (!outputDirectory.endsWith("/"))
                outputDirectory += "/";

            File unzipDirectory = new File(outputDirectory);

            if (!unzipDirectory.isDirectory())
                unzipDirectory.mkdirs();

            // The separator is appended so that the prefix check below also rejects a sibling such
            // as "out2" when the root is "out". For example, with root "/data/out/", entry "../x"
            // canonicalises to "/data/x" and is skipped.
            String rootPath = unzipDirectory.getCanonicalPath() + File.separator;

            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream
                    (zipFileName), 1024));

            while ((entry = zis.getNextEntry()) != null) {

                String fileName = entry.getName();

                File targetFile = new File(outputDirectory + fileName);

                // skip entries that would end up outside the output directory
                if (!targetFile.getCanonicalPath().startsWith(rootPath))
                    continue;

                if (!entry.isDirectory()) {

                    File parentDirectory = targetFile.getParentFile();

                    if (parentDirectory != null && !parentDirectory.isDirectory())
                        parentDirectory.mkdirs();

                    int bufferSize = BUFFER;
                    BufferedOutputStream dest2 = null;
                    FileOutputStream fos = new FileOutputStream(targetFile, false);
                    dest2 = new BufferedOutputStream(fos, bufferSize);

                    try {
                        int n;

                        // ZipInputStream limits reads to the current entry, so -1 marks the end of
                        // this entry, not the end of the archive.
                        while ((n = zis.read(buffer, 0, BUFFER)) != -1) {

                            dest2.write(buffer, 0, n);
                        }

                    } catch (Throwable e) {

                        // Closes the archive before rethrowing, so the input is released by the
                        // time the outer handler sees the failure.
                        zis.close();
                        throw e;
                    }

                    // Finishes the entry, then flushes the buffered bytes before closing the
                    // output file.
                    zis.closeEntry();
                    dest2.flush();
                    dest2.close();

                } else {

                    // A directory entry only makes sure that directory exists.
                    if (!targetFile.isDirectory())
                        targetFile.mkdirs();
                }
            }

            zis.close();

        } catch (Exception sx) {

            Log.e("XXX", "Unzip exception", sx);
        }
    }

}
