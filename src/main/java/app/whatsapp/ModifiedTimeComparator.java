/*
 * Comparator used by DownloadsFragment to sort saved files newest first by last-modified time;
 * equal times return 0, and the fragment argument is ignored.
 */
package app.whatsapp;

import app.model.ParcelItem;

import java.io.File;
import java.util.Comparator;

public class ModifiedTimeComparator implements Comparator<ParcelItem> {
    @Override
    public int compare(ParcelItem p1, ParcelItem p2) {
        File file1 = new File(p1.name);
        File file2 = new File(p2.name);
        if (file1.lastModified() > file2.lastModified())
            return -1;
        else if (file1.lastModified() < file2.lastModified())
            return 1;
        else
            return 0;
    }

    public ModifiedTimeComparator(DownloadsFragment fragment) {
    }
}
