/*
 * Spawn area for confetti. Only top, right and bottom are kept, and ConfettiEmitter treats the
 * left edge as 0.
 */
package app.sticker;

public class ConfettiBounds {
    public final int top, right, bottom;
    public ConfettiBounds(int left, int top, int right, int bottom) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
