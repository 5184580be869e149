/*
 * Holds one template record that Gson fills from JSON, covering title, dimensions, hot and new
 * flags, zip and video links, sizes, date and category id.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Template {

    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    /**
     * Height, width, flags and sizes arrive as strings, so callers have to parse them before doing
     * any arithmetic.
     */
    @SerializedName("height")
    private String height;
    @SerializedName("width")
    private String width;
    @SerializedName("is_hot")
    private String isHot;
    @SerializedName("zip")
    private String zip;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("thumb_url")
    private String thumbUrl;
    @SerializedName("zip_url")
    private String zipUrl;

    /**
     * These fields are public and have no getters, so callers read them directly; Gson fills them
     * the same way as the private ones.
     */
    @SerializedName("is_new")
    public String isNew;
    @SerializedName("zip_size")
    public String zipSize;
    @SerializedName("video_size")
    public String videoSize;
    @SerializedName("date")
    public String date;
    @SerializedName("cate_id")
    public Integer cateId;

    public String getIsHot() {
        return isHot;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }


    public String getVideoUrl() {
        return videoUrl;
    }


    public String getZip() {
        return zip;
    }

    public String getZipUrl() {
        return zipUrl;
    }


}
