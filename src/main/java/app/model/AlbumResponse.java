/*
 * Gson wrapper that maps the JSON key "category" to a list of Album; the list stays null when the
 * key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumResponse {

    @SerializedName("category")

    private List<Album> categories = null;

    public List<Album> getCategories() {
        return categories;
    }


}
