// Stand-in for ImagePicker's com.nguyenhoanglam.imagepicker.model.Config (1.3.x): the picker options, passed as the "ImagePickerConfig" extra.
package com.nguyenhoanglam.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Config implements Parcelable {

    public static final String EXTRA_CONFIG = "ImagePickerConfig";
    public static final String EXTRA_IMAGES = "ImagePickerImages";

    private String toolbarColor;
    private String toolbarTextColor;
    private String backgroundColor;
    private boolean isCameraOnly;
    private boolean isMultipleMode;
    private int maxSize;
    private String doneTitle;
    private String imageTitle;
    private String limitMessage;
    private boolean isAlwaysShowDoneButton;
    private boolean isKeepScreenOn;
    private ArrayList<Image> selectedImages;

    public Config() {
    }

    protected Config(Parcel in) {
        toolbarColor = in.readString();
        toolbarTextColor = in.readString();
        backgroundColor = in.readString();
        isMultipleMode = in.readByte() != 0;
        maxSize = in.readInt();
        doneTitle = in.readString();
        imageTitle = in.readString();
        limitMessage = in.readString();
        isAlwaysShowDoneButton = in.readByte() != 0;
        isKeepScreenOn = in.readByte() != 0;
        selectedImages = in.createTypedArrayList(Image.CREATOR);
    }

    public String getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(String toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public String getToolbarTextColor() {
        return toolbarTextColor;
    }

    public void setToolbarTextColor(String toolbarTextColor) {
        this.toolbarTextColor = toolbarTextColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isCameraOnly() {
        return isCameraOnly;
    }

    public void setCameraOnly(boolean cameraOnly) {
        isCameraOnly = cameraOnly;
    }

    public boolean isMultipleMode() {
        return isMultipleMode;
    }

    public void setMultipleMode(boolean multipleMode) {
        isMultipleMode = multipleMode;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public String getDoneTitle() {
        return doneTitle;
    }

    public void setDoneTitle(String doneTitle) {
        this.doneTitle = doneTitle;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getLimitMessage() {
        return limitMessage;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }

    public boolean isAlwaysShowDoneButton() {
        return isAlwaysShowDoneButton;
    }

    public void setAlwaysShowDoneButton(boolean alwaysShowDoneButton) {
        isAlwaysShowDoneButton = alwaysShowDoneButton;
    }

    public boolean isKeepScreenOn() {
        return isKeepScreenOn;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        isKeepScreenOn = keepScreenOn;
    }

    public ArrayList<Image> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(ArrayList<Image> selectedImages) {
        this.selectedImages = selectedImages;
    }

    // Options for parts this picker has no view for (folders, camera button, status bar, toolbar icons, save path)
    // and the request code (the caller starts the picker itself): accepted and ignored.
    public void setStatusBarColor(String statusBarColor) {
    }

    public void setToolbarIconColor(String toolbarIconColor) {
    }

    public void setFolderMode(boolean folderMode) {
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setFolderTitle(String folderTitle) {
    }

    public void setSavePath(SavePath savePath) {
    }

    public void setRequestCode(int requestCode) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toolbarColor);
        dest.writeString(toolbarTextColor);
        dest.writeString(backgroundColor);
        dest.writeByte((byte) (isMultipleMode ? 1 : 0));
        dest.writeInt(maxSize);
        dest.writeString(doneTitle);
        dest.writeString(imageTitle);
        dest.writeString(limitMessage);
        dest.writeByte((byte) (isAlwaysShowDoneButton ? 1 : 0));
        dest.writeByte((byte) (isKeepScreenOn ? 1 : 0));
        dest.writeTypedList(selectedImages);
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
