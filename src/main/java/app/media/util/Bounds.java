/*
 * Holds a rectangle's left, top, right and bottom edges as public mutable floats, plus an alpha
 * that stays -1 unless the five-argument constructor sets it.
 */
package app.media.util;

public class Bounds {

    public float left;
    public float top;
    public float right;
    public float bottom;
    public float alpha = -1;

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        alpha = -1;
    }

    public Bounds(float left, float top, float right, float bottom, float alpha) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.alpha = alpha;
    }

}
