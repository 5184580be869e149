/*
 * Exposes the constant ZERO; the static block reads the system display density when the class
 * loads.
 */
package app.render;

import android.content.res.Resources;

public class ResourceDefaults {
    public static final int ZERO = 0;

    static {
        float density = Resources.getSystem().getDisplayMetrics().density;
    }
}
