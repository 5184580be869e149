/*
 * Throws a NullPointerException naming the entry when its key or value is null, checking the key
 * first.
 */
package app.common;

/**
 * Checks shared by the ad code's collections.
 */
public final class CommonUtils {

    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
