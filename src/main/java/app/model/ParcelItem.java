/*
 * Carries a name and an enabled flag across Android Parcels; writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem implements Parcelable {

    public static final Creator<ParcelItem> CREATOR = new Creator() {
        public ParcelItem createFromParcel(Parcel source) {
            return new ParcelItem(source);
        }

        public ParcelItem[] newArray(int size) {
            return new ParcelItem[size];
        }
    };
    public String name;
    public boolean enabled;

    public ParcelItem(Parcel in) {
        name = in.readString();
        // The flag travels as an int, written as 1 for true and 0 for false, so only 1 reads back
        // as true.
        enabled = in.readInt() == 1;
    }

    public ParcelItem(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(enabled ? 1 : 0);
    }
}
