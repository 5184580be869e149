/*
 * Holds one mutable ColorDrawable placeholder, which starts out null.
 */
package ads;

import android.graphics.drawable.ColorDrawable;

public class NativeAdStyle {

    public ColorDrawable placeholderDrawable;
}
