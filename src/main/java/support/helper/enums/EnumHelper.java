package support.helper.enums;

/**
 * Turns a template axis name into its position code: "X" is 1, "Y" is 2, anything else 0.
 */
public final class EnumHelper {

    public static int positionValueOf(String name) {
        // The match is case-sensitive and null-safe, so "x" or null give 0.
        if ("X".equals(name)) {
            return 1;
        } else if ("Y".equals(name)) {
            return 2;
        }
        return 0;
    }
}
