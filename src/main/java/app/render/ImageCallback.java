/*
 * Declares one callback method that receives an ImageView when invoked.
 */
package app.render;

import android.widget.ImageView;

public interface ImageCallback {

    void onImageReady(ImageView image);
}
