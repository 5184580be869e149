package app.ui.view.music;

import java.util.List;

/**
 * Wrapper for a category list held under the JSON key "data".
 */
public class CategoryResponse {
    @d.l.d.t.b_2("data")
    private List<MusicCategory> categories;

    public CategoryResponse() {
    }

    public List<MusicCategory> getCategories() {
        return this.categories;
    }
}
