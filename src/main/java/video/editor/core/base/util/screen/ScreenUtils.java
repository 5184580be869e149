package video.editor.core.base.util.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, filled by the drawer screen and re-read from the display by refreshLayout().
 */
public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;

    public static void refreshLayout() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
