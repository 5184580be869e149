/*
 * Callback that receives an ImageView with horizontal and vertical float offsets.
 */
package app.render;

import android.widget.ImageView;

public interface ImageTransformListener {
	public void transformImage(ImageView imageView, float dx, float dy);
}
