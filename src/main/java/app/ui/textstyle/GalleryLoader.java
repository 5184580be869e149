/*
 * The constructor queries the device's image media store once, newest DATE_TAKEN first. It fills
 * two parallel lists: paths with each image file path, and images with an Image pairing the bucket
 * (folder) name with that path. A row whose reads fail is printed and skipped in both lists, so
 * the lists stay the same length.
 */
package app.ui.textstyle;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.model4.Image;

import java.util.ArrayList;

public class GalleryLoader {

    public ArrayList<String> paths = new ArrayList<>();

    public ArrayList<Image> images = new ArrayList<>();

    public Context context;

    public GalleryLoader(Context context) {
        this.context = context;

        paths.clear();

        // A null projection returns all columns, and the sort string orders by DATE_TAKEN
        // descending.
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        try {
            // On an empty result, moveToFirst is false and both lists stay empty. A null cursor
            // throws here, the outer handler catches it, and the lists also stay empty.
            if (cursor.moveToFirst()) {
                try {
                    // getColumnIndex returns -1 for a missing column. getString then fails on each
                    // row, and the inner catch skips the row while the loop continues.
                    int folder = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int path = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    do {
                        try {
                            String folderName = cursor.getString(folder);
                            String imagePath = cursor.getString(path);
                            paths.add(imagePath);
                            images.add(new Image(folderName, imagePath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally on every path once the query has returned.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
