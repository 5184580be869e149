/*
 * Public constant int arrays, one per widget kind (toolbar, dialog, button, tab, chip, slider,
 * switch, badge, divider, icon, fab, progress). Each array lists its values in ascending order.
 * Some values appear in more than one array; for example, 2130968917 is in both dialogAttrs and
 * buttonAttrs.
 */
package app.ui.listeners;

public final class AttributeIds {

    /**
     * The final keyword fixes each array reference, not its elements. A write to an element
     * through these fields would be seen by every reader.
     */
    public static final int[] toolbarAttrs = {2130968646, 2130969010, 2130969041, 2130969230, 2130969463, 2130969626,
            2130969627, 2130969630, 2130969631, 2130969632, 2130969633, 2130969774, 2130969829};
    public static final int[] dialogAttrs = {2130968917, 2130968918, 2130968919, 2130969043, 2130969113, 2130969673,
            2130969678, 2130969782, 2130969783};
    public static final int[] buttonAttrs = {2130968664, 2130968917, 2130968918, 2130968919, 2130968992, 2130969043,
            2130969044, 2130969113, 2130969189, 2130969612, 2130969675, 2130969678, 2130969783, 2130969785, 2130969863,
            2130970052, 2130970053};
    public static final int[] tabAttrs = {2130968713, 2130968717, 2130969731};
    public static final int[] chipAttrs = {2130968714, 2130968718, 2130969732};
    public static final int[] sliderAttrs = {2130968602, 2130968638, 2130968639, 2130969582, 2130969620, 2130969729};
    public static final int[] switchAttrs = {2130968711, 2130968712, 2130968738, 2130969770, 2130969775};
    public static final int[] badgeAttrs = {2130969676};
    public static final int[] dividerAttrs = {2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791,
            2130969792, 2130969793, 2130969794};
    public static final int[] iconAttrs = {2130969167};
    public static final int[] fabAttrs = {2130970097};
    public static final int[] progressAttrs = {2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969238,
            2130969239};
}
