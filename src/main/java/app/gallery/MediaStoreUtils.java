/*
 * Static helpers for registering a file in the MediaStore and for copying a file.
 * insertIntoMediaStore first looks up an existing row with the same path to reuse its longitude
 * and latitude, then inserts a new row in the image or video table. copyFile streams the source
 * into the destination in chunks sized by the input's available count. Both methods swallow
 * exceptions: the insert only logs them, and copyFile prints the trace and returns false.
 */
package app.gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MediaStoreUtils {

    /**
     * The stream, buffer and counters are static, so they keep the state of the latest copyFile
     * call rather than being local to it.
     */
    public static FileInputStream fileInputStream;
    public static byte[] buffer;
    public static int bufferSize;
    public static int bytesAvailable;
    public static int bytesRead;
    public static ContentValues values;

    public static void insertIntoMediaStore(Context context, File file, String type) {
        String path = file.getAbsolutePath();
        // Both entries stay empty when no row matches or the query fails, which selects the
        // path-only image insert below.
        String lat_long[] = {"", ""};
        String[] projection = new String[]{MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.LATITUDE};
        try {
            Uri _ExternalContentUri = null;
            // Any type other than "img" looks in the video table, but only "vid" inserts a row in
            // the second step.
            if (type.equals("img")) {
                _ExternalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else{
                _ExternalContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            Cursor cursor = context.getContentResolver().query(_ExternalContentUri, projection, MediaStore.Audio.Media.DATA + " =?", new String[]{path}, null);
            // Only the first matching row is read.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String longitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));
                String latitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
                lat_long[0] = longitude;
                lat_long[1] = latitude;
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("lat_long", "getLocations: "+e.getMessage());
        }
        try {
            values = new ContentValues();
            if (type.equals("img")) {
                // Location columns are put only when the lookup found a value.
                if (lat_long[0].isEmpty() && lat_long[1].isEmpty())
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                else {
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.LONGITUDE, lat_long[0]);
                    values.put(MediaStore.Images.Media.LATITUDE, lat_long[1]);
                }
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else if (type.equals("vid")) {
                values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
            Log.d("insert", "broadcastUri: "+e.getMessage());
        }
    }


    /**
     * Returns true once the loop and both closes finish; any exception prints its trace and
     * returns false.
     */
    public static boolean copyFile(String srcFp, String destFp) {
        try {
            File sourceLocation = new File(srcFp);
            DataOutputStream outStream = new DataOutputStream(new FileOutputStream(new File(destFp)));
            fileInputStream = new FileInputStream(sourceLocation);
            bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, 1024 * 1024);
            buffer = new byte[bufferSize];
            // copy the file in chunks of at most 1 MB
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            // read returns 0 when asked for 0 bytes, so the loop stops once available reports
            // nothing left. For example, a 2.5 MB file is read as 1 MB, 1 MB and 0.5 MB; then
            // bufferSize becomes 0 and the loop ends.
            while (bytesRead > 0) {
                outStream.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, 1024 * 1024);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            fileInputStream.close();
            outStream.close();

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }
}
