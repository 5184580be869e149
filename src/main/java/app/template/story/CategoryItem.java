/*
 * Pairs a category name with startIndex, the flat template-list position where its templates
 * begin.
 */
package app.template.story;

public class CategoryItem {
    public String name;
    public int startIndex;

    public CategoryItem(String name, int startIndex) {
        this.name = name;
        this.startIndex = startIndex;
    }
}
