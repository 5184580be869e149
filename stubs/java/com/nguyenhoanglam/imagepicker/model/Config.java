// Stand-in for ImagePicker's com.nguyenhoanglam.imagepicker.model.Config (1.3.x): the picker options, passed as the "ImagePickerConfig" extra.
package com.nguyenhoanglam.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Config implements Parcelable {

    public static final String EXTRA_CONFIG = "ImagePickerConfig";
    public static final String EXTRA_IMAGES = "ImagePickerImages";

    private String toolbarColor;
    private String statusBarColor;
    private String toolbarTextColor;
    private String toolbarIconColor;
    private String backgroundColor;
    private boolean isCameraOnly;
    private boolean isMultipleMode;
    private boolean isFolderMode;
    private boolean isShowCamera;
    private int maxSize;
    private String doneTitle;
    private String folderTitle;
    private String imageTitle;
    private String limitMessage;
    private SavePath savePath;
    private boolean isAlwaysShowDoneButton;
    private boolean isKeepScreenOn;
    private int requestCode;
    private ArrayList<Image> selectedImages;

    public Config() {
    }

    protected Config(Parcel in) {
        toolbarColor = in.readString();
        statusBarColor = in.readString();
        toolbarTextColor = in.readString();
        toolbarIconColor = in.readString();
        backgroundColor = in.readString();
        isCameraOnly = in.readByte() != 0;
        isMultipleMode = in.readByte() != 0;
        isFolderMode = in.readByte() != 0;
        isShowCamera = in.readByte() != 0;
        maxSize = in.readInt();
        doneTitle = in.readString();
        folderTitle = in.readString();
        imageTitle = in.readString();
        limitMessage = in.readString();
        savePath = in.readParcelable(SavePath.class.getClassLoader());
        isAlwaysShowDoneButton = in.readByte() != 0;
        isKeepScreenOn = in.readByte() != 0;
        requestCode = in.readInt();
        selectedImages = in.createTypedArrayList(Image.CREATOR);
    }

    public String getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(String toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public String getToolbarTextColor() {
        return toolbarTextColor;
    }

    public void setToolbarTextColor(String toolbarTextColor) {
        this.toolbarTextColor = toolbarTextColor;
    }

    public void setToolbarIconColor(String toolbarIconColor) {
        this.toolbarIconColor = toolbarIconColor;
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

    public void setFolderMode(boolean folderMode) {
        isFolderMode = folderMode;
    }

    public void setShowCamera(boolean showCamera) {
        isShowCamera = showCamera;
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

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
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

    public void setSavePath(SavePath savePath) {
        this.savePath = savePath;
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

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public ArrayList<Image> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(ArrayList<Image> selectedImages) {
        this.selectedImages = selectedImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toolbarColor);
        dest.writeString(statusBarColor);
        dest.writeString(toolbarTextColor);
        dest.writeString(toolbarIconColor);
        dest.writeString(backgroundColor);
        dest.writeByte((byte) (isCameraOnly ? 1 : 0));
        dest.writeByte((byte) (isMultipleMode ? 1 : 0));
        dest.writeByte((byte) (isFolderMode ? 1 : 0));
        dest.writeByte((byte) (isShowCamera ? 1 : 0));
        dest.writeInt(maxSize);
        dest.writeString(doneTitle);
        dest.writeString(folderTitle);
        dest.writeString(imageTitle);
        dest.writeString(limitMessage);
        dest.writeParcelable(savePath, flags);
        dest.writeByte((byte) (isAlwaysShowDoneButton ? 1 : 0));
        dest.writeByte((byte) (isKeepScreenOn ? 1 : 0));
        dest.writeInt(requestCode);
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
