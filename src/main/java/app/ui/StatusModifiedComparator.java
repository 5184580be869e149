/*
 * Orders ParcelItems newest first by the last-modified time of the file at each name. Equal times
 * compare as 0, and the activity argument is ignored.
 */
package app.ui;

import app.model.ParcelItem;

import java.io.File;
import java.util.Comparator;

import talvano.magimagicactivity.WhatsStatusSaverActivity;

public class StatusModifiedComparator implements Comparator<ParcelItem> {
    @Override
    public int compare(ParcelItem parcelItem, ParcelItem otherItem) {
        File file = new File(parcelItem.name);
        File otherFile = new File(otherItem.name);
        // For example, times 2000 and 1000 give -1, so the 2000 item sorts first. A missing file
        // reports 0 and so sorts last.
        if (file.lastModified() > otherFile.lastModified()) {
            return -1;
        }
        return file.lastModified() < otherFile.lastModified() ? 1 : 0;
    }

    public StatusModifiedComparator(WhatsStatusSaverActivity activity) {
    }
}
