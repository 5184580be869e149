/*
 * Holds one category record filled by Gson from JSON; getters expose id, name, image URL, sort key
 * and sequence, while cateId is read in but has no getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;



    @SerializedName("cate_id")
    private Integer cateId;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("sort_by")
    private String sortBy;

    /**
     * Boxed Integer, so it is null rather than 0 when "cate_sequance" is missing.
     */
    @SerializedName("cate_sequance")
    private Integer  cateSequence;


    public Integer getCateSequence() {
        return cateSequence;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getSortBy() {
        return sortBy;
    }
}
