/*
 * Gson wrapper for a response carrying a "category" list and a "templetes" list of Template; only
 * the categories have a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {

    @SerializedName("category")
    private List<Category> categories = null;
    @SerializedName("templetes")
    private List<Template> templates = null;

    public List<Category> getCategories() {
        return categories;
    }


}
