package app.model;

import d.l.d.t.b_2;

/**
 * Keys are case-sensitive and mixed-case, for example "Filter_Name" and "VideoLink", and they must
 * match the JSON exactly.
 */
public class FilterItem  {

    @b_2("id")
    private Integer id;
    @b_2("Filter_Name")
    private String filterName;
    @b_2("Show_Image")
    private String showImage;
    @b_2("VideoLink")

    private String videoLink;
    @b_2("Filter_Zip")
    private String filterZip;
    /**
     * The numeric fields are boxed, so a missing key yields null, and unboxing it will throw.
     */
    @b_2("PhotoNumber")
    private Integer photoNumber;
    @b_2("VideoSize")
    private Integer videoSize;
    @b_2("ZipSize")
    private Integer zipSize;
    @b_2("date")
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
