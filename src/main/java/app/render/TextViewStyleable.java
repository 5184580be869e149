/*
 * Holds one constant, a single-entry int array named STYLE_IDS.
 */
package app.render;

public final class TextViewStyleable {
    public static final int[] STYLE_IDS = new int[]{2130969847};
}
