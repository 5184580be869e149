/*
 * Describes one media entry by id, title, thumbnail path and selection flag, and can be passed
 * through a Parcel between Android components.
 */
package app.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Media item model
 */

public class MediaItem implements Parcelable {
    /**
     * Android unparcels this type through this creator, which delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
    public long id;
    public String title;
    public String thumbnailPath;
    public boolean selected;

    public MediaItem(long id, String title, String thumbnailPath, boolean selected) {
        this.id = id;
        this.title = title;
        this.thumbnailPath = thumbnailPath;
        this.selected = selected;
    }

    /**
     * Reads fields in the order writeToParcel wrote them: id, then title, then thumbnail path. The
     * selected flag is not in the parcel, so an unparcelled item always has it false.
     */
    public MediaItem(Parcel in) {
        id = in.readLong();
        title = in.readString();
        thumbnailPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(thumbnailPath);
    }
}
