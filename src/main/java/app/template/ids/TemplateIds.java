/*
 * Holds two constant integer id tables; themeAttrIds contains nine of the ten attrIds values plus
 * four others.
 */
package app.template.ids;

public final class TemplateIds {
    public static final int[] attrIds = {2130969723, 2130969724, 2130969725, 2130969965, 2130969966, 2130969967, 2130969985, 2130969986, 2130969987, 2130969988};
    public static final int[] themeAttrIds = {2130969453, 2130969472, 2130969478, 2130969722, 2130969724, 2130969725, 2130969965, 2130969966, 2130969967, 2130969985, 2130969986, 2130969987, 2130969988};
}
