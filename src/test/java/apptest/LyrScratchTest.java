package apptest;

import android.graphics.*;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LyrScratchTest {
    @Test
    public void px() throws Exception {
        Bitmap b = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 40, 90));
        File f = new File("/tmp/lyrtest/a.jpg");
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        Bitmap d = BitmapFactory.decodeFile(f.getPath());
        System.out.println("decoded " + d.getWidth() + "x" + d.getHeight() + " px " + Integer.toHexString(d.getPixel(10, 10)));
        Bitmap s = Bitmap.createScaledBitmap(d, 36, 64, false);
        System.out.println("scaled px " + Integer.toHexString(s.getPixel(10, 10)));
        Bitmap c = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        new Canvas(c).drawBitmap(d, 0, 0, null);
        System.out.println("canvas px " + Integer.toHexString(c.getPixel(10, 10)));
        Paint p = new Paint(); p.setColor(Color.BLUE);
        new Canvas(c).drawRect(0, 0, 50, 50, p);
        System.out.println("rect px " + Integer.toHexString(c.getPixel(10, 10)));
    }
}
