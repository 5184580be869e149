/*
 * Plain image record; toString falls back to the default Object form when imagePath is empty or
 * null.
 */
package app.model2;

import android.text.TextUtils;

public class ImageData {
    public String folderName;
    public String imagePath;
    public int imageCount = 0;

    @Override
    public String toString() {
        return TextUtils.isEmpty(this.imagePath) ? super.toString() : "ImageData { imagePath=" + this.imagePath + ",folderName=" + this.folderName + ",imageCount=" + this.imageCount + " }";
    }
}
