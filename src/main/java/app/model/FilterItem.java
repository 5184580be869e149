/*
 * Holds one filter record filled by Gson from keys such as Filter_Name and Filter_Zip, and exposes
 * a name, preview image, video link, zip link, photo count, sizes and date through plain getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FilterItem  {

    @SerializedName("id")
    private Integer id;
    @SerializedName("Filter_Name")
    private String filterName;
    @SerializedName("Show_Image")
    private String showImage;
    @SerializedName("VideoLink")

    private String videoLink;
    @SerializedName("Filter_Zip")
    private String filterZip;
    /**
     * Counts and sizes are boxed Integers, so any of them can be null when its key is absent and
     * must be checked before unboxing.
     */
    @SerializedName("PhotoNumber")
    private Integer photoNumber;
    @SerializedName("VideoSize")
    private Integer videoSize;
    @SerializedName("ZipSize")
    private Integer zipSize;
    @SerializedName("date")
    private String date;


    public String getDate() {
        return date;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterZip() {
        return filterZip;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPhotoNumber() {
        return photoNumber;
    }

    public String getShowImage() {
        return showImage;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public Integer getVideoSize() {
        return videoSize;
    }

    public Integer getZipSize() {
        return zipSize;
    }
}
