/*
 * Receives a tapped category and its row index from CategoryClickListener.
 */
package app.template.story;

public interface CategoryListener {
    void onCategoryClick(CategoryItem item, int position);
}
