/*
 * Holds one album record that Gson fills from JSON through the @SerializedName keys; only id, name
 * and image URL have getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Album {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("date")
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
