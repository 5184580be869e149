package app.model;

import d.l.d.t.b_2;

import java.util.List;

public class CategoryResponse {

    @b_2("category")
    private List<Category> categories = null;
    /**
     * Key "templetes" must stay spelled this way. The list is filled but has no getter.
     */
    @b_2("templetes")
    private List<Template> templates = null;

    public List<Category> getCategories() {
        return categories;
    }


}
