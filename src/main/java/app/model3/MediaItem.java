/*
 * Holds one media path plus a selection flag, and implements Parcelable so that lists of items can
 * travel in Intent extras, as PreviewActivity receives them.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {
    public String path;
    /**
     * Not written to the parcel, so it is false again on every unparcelled copy.
     */
    public boolean isSelected = false;

    public int describeContents() {
        return 0;
    }

    public MediaItem(String path) {
        this.path = path;
    }

    public MediaItem(Parcel in) {
        this.path = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
