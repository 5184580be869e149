package app.model;

import d.l.d.t.b_2;

/**
 * The date field is bound from JSON but has no getter.
 */
public class Album {

    @b_2("id")
    private Integer id;
    @b_2("name")
    private String name;
    @b_2("imageUrl")
    private String imageUrl;
    @b_2("date")
    private String date;


    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

}
