/*
 * A Parcelable record of a name, a path and a selected flag; GalleryLoader fills it with a folder
 * name and an image path. The three values are written and read in the same order: name, path,
 * then the flag as one byte.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {

    public String fontName;
    public String fontPath;
    public boolean selected;

    public Image(String fontName, String fontPath) {
        this.fontName = fontName;
        this.fontPath = fontPath;

    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, or the values shift.
     */
    public Image(Parcel in) {
        fontName = in.readString();
        fontPath = in.readString();
        // Any nonzero byte reads as true, while writeToParcel writes only 1 or 0.
        selected = in.readByte() != 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            // The returned array holds only nulls until the caller fills it.
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fontName);
        dest.writeString(fontPath);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
