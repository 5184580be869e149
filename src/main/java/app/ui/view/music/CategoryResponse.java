/*
 * Gson model whose "data" array becomes the categories list; the list stays null when the key is
 * absent.
 */
package app.ui.view.music;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {
    @SerializedName("data")
    private List<MusicCategory> categories;

    public CategoryResponse() {
    }

    public List<MusicCategory> getCategories() {
        return this.categories;
    }
}
