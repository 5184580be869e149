/*
 * Holds the bitmaps that new confetti particles are drawn from. ConfettiEmitter picks a random
 * index below bitmapCount, so that count must not exceed the list size.
 */
package app.sticker;

import android.graphics.Bitmap;

import java.util.List;

public class BitmapListSource implements Overlay {
    public final List<Bitmap> bitmaps;
    public final int bitmapCount;

    public BitmapListSource(ConfettiManager confettiManager, List<Bitmap> bitmaps, int size) {
        this.bitmaps = bitmaps;
        this.bitmapCount = size;
    }
}
