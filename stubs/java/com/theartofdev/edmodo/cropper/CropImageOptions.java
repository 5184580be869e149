// Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageOptions: the options the crop screen reads.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };

    public boolean fixAspectRatio;
    public int aspectRatioX;
    public int aspectRatioY;

    public CropImageOptions() {
        fixAspectRatio = false;
        aspectRatioX = 1;
        aspectRatioY = 1;
    }

    /**
     * Only these three fields are parcelled; the library's options carry many more.
     */
    protected CropImageOptions(Parcel in) {
        fixAspectRatio = in.readByte() != 0;
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Throws IllegalArgumentException for values the crop screen can't use. */
    public void validate() {
        if (aspectRatioX <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }
}
