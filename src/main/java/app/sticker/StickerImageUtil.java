/*
 * Makes a size by size copy of the shared static source bitmap, scaled without filtering. The copy
 * is drawn at a random alpha of 95 to 100 out of 255, about 37 to 39 percent opacity. source must
 * be set before the first call.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class StickerImageUtil {
    public static Bitmap source = null;
    public final static Paint paint = new Paint();
    public static boolean ready = false;

    static {
        paint.setStyle(Paint.Style.FILL);
    }

    public static Bitmap withRandomAlpha(int size) {

        Bitmap source1;
        Bitmap source2 = source;
        source1 = source2;

        Bitmap output = Bitmap.createScaledBitmap(source1, size, size, false);
        Bitmap act = Bitmap.createBitmap(output.getWidth(), output.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(act);
        final Paint paint = new Paint();
        paint.setAlpha(95 + new Random().nextInt(6));
        canvas.drawBitmap(output, 0, 0, paint);

        return act;
    }
}
