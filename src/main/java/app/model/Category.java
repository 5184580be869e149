package app.model;

import d.l.d.t.b_2;

/**
 * sortBy is a string and cateSequence is an Integer, so a missing sequence comes back as null, not
 * 0.
 */
public class Category {

    @b_2("id")
    private Integer id;
    @b_2("name")
    private String name;



    @b_2("cate_id")
    private Integer cateId;

    @b_2("imageUrl")
    private String imageUrl;

    @b_2("sort_by")
    private String sortBy;

    /**
     * The JSON key "cate_sequance" must stay spelled exactly this way to match the data.
     */
    @b_2("cate_sequance")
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
