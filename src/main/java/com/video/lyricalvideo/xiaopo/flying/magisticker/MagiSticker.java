package com.video.lyricalvideo.xiaopo.flying.magisticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * One item on a MagiStickerView: content of a fixed size placed by its own matrix.
 */
public abstract class MagiSticker {

    public final Matrix matrix = new Matrix();
    public boolean flippedHorizontally;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /**
     * The four corners after the matrix: left-top, right-top, left-bottom, right-bottom as x,y pairs.
     */
    public float[] getMappedCorners() {
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        // When flipped, left and right are swapped so index 0 still maps to the on-screen left-top
        // under the mirrored matrix.
        if (flippedHorizontally) {
            corners = new float[]{getWidth(), 0, 0, 0, getWidth(), getHeight(), 0, getHeight()};
        }
        matrix.mapPoints(corners);
        return corners;
    }

    public PointF getMappedCenter() {
        // The centre is taken in sticker space, for example a 200x100 sticker gives (100, 50)
        // before mapping.
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    /**
     * Whether the point lies inside the sticker's transformed outline.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A zero scale makes the matrix non-invertible, and such a sticker contains no point.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points exactly on an edge count as inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
