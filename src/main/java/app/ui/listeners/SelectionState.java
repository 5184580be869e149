/*
 * Process-wide selection data held in static fields and shared by every class that reads them.
 * reset sets every counter back to zero and empties the lists and strings.
 */
package app.ui.listeners;

import android.graphics.Bitmap;

import app.media.util.Bounds;

import java.util.ArrayList;

public class SelectionState {

    public static int total = 0;
    public static int pendingCount = 0;
    public static int selectedCount = 0;
    public static int cursor = 0;
    public static int index = 0;
    public static ArrayList<ArrayList<Bounds>> items = new ArrayList<>();
    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public static ArrayList<String> names = new ArrayList<>();
    public static String label = "";
    public static String currentPath;

    public static void reset() {
        total = 0;
        pendingCount = 0;
        selectedCount = 0;
        cursor = 0;
        index = 0;
        // The lists are cleared in place, so any references to them held elsewhere see them empty.
        items.clear();
        bitmaps.clear();
        names.clear();
        label = "";
        // currentPath starts as null, but after reset it is an empty string.
        currentPath = "";
    }
}
