package app.model;

import d.l.d.t.b_2;

/**
 * Fields are bound by JSON key through the annotation. Sizes, dimensions and flags stay as
 * strings, because they are kept exactly as received.
 */
public class Template {

    /**
     * id, height, width and videoUrl's neighbours such as isNew, zipSize, videoSize, date and
     * cateId are either never read here or only reachable as public fields.
     */
    @b_2("id")
    private Integer id;
    @b_2("title")
    private String title;
    @b_2("height")
    private String height;
    @b_2("width")
    private String width;
    @b_2("is_hot")
    private String isHot;
    @b_2("zip")
    private String zip;
    @b_2("video_url")
    private String videoUrl;
    @b_2("thumb_url")
    private String thumbUrl;
    @b_2("zip_url")
    private String zipUrl;

    @b_2("is_new")
    public String isNew;
    @b_2("zip_size")
    public String zipSize;
    @b_2("video_size")
    public String videoSize;
    @b_2("date")
    public String date;
    @b_2("cate_id")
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
