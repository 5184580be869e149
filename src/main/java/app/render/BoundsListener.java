/*
 * Callback interface that hands a bounds rectangle to whoever implements it.
 */
package app.render;

import android.graphics.RectF;

public interface BoundsListener {
    void onBounds(RectF bounds);
}
