/*
 * Blurs the bitmap field with RenderScript's intrinsic blur after shrinking it to 30% per side,
 * then shows the result in an ImageView. The work runs either on the calling thread or in an
 * AsyncTask. Callers set bitmap, and optionally setRadius and async, before calling blurInto.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BitmapBlurrer {

    public Context context;
    public Bitmap bitmap;
    /**
     * Default radius of 8. setRadius keeps any value in the open range 0 to 25, and
     * ScriptIntrinsicBlur accepts at most 25.
     */
    public float radius=8f;
    /**
     * When true, blurInto runs the blur in a BlurTask instead of on the caller's thread.
     */
    public boolean async=false;

    public BitmapBlurrer(Context context){
        this.context=context;
    }

    public Bitmap blurBitmap(){
        Bitmap original = bitmap;
        // With no bitmap set, null is returned before any RenderScript context is created.
        if (original == null) {
            return original;
        }
        // Shrinking cuts the pixel work. For example, 1000x600 becomes 300x180. A side shorter
        // than 2 pixels rounds to 0, which createScaledBitmap rejects with an exception.
        original = Bitmap.createScaledBitmap(original, Math.round(original.getWidth() * 0.3f),
                Math.round(original.getHeight() * 0.3f), false);
        // A copy of the scaled bitmap serves as the output buffer, with the same size and pixel
        // config.
        Bitmap blurredBitmap = Bitmap.createBitmap(original);

        // Initialize Render script
        RenderScript rsContext = RenderScript.create(context);

        // Allocate memory for Renderscript
        Allocation input = Allocation.createFromBitmap(
                rsContext, original);
        Allocation output = Allocation.createFromBitmap(
                rsContext, blurredBitmap);

        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rsContext,
                Element.U8_4(rsContext));
        // The blur reads from input and writes through forEach into output. copyTo then moves the
        // pixels into blurredBitmap.
        script.setInput(input);

        // Set the Blur Radius
        script.setRadius(radius);

        // Start the ScriptIntrinisicBlur
        script.forEach(output);

        // Copy the Bitmap
        output.copyTo(blurredBitmap);

        // The RenderScript objects can be released here because blurredBitmap already holds the
        // copied result.
        input.destroy();
        output.destroy();
        script.destroy();
        rsContext.destroy();

        return blurredBitmap;
    }

    public BitmapBlurrer setRadius(float radius){
        // Values strictly between 0 and 25 are kept, and anything else becomes 25. For example, 10
        // stays 10, while 30, 0 and -5 all become 25.
        if(!(radius>=25f) && !(radius<=0f)){
            this.radius=radius;
        } else {
            this.radius=25f;
        }
        return  this;
    }

    public void blurInto(ImageView imageView){
        if(async){
            new BlurTask(this,imageView).execute();
        } else {
            try {
                imageView.setImageBitmap(blurBitmap());
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }

    public class BlurTask extends AsyncTask<BitmapBlurrer, String, Object> {

        /**
         * A weak reference, so a pending blur does not keep a discarded ImageView alive. If the
         * view has been collected, the result is dropped.
         */
        public WeakReference targetRef;
        public final BitmapBlurrer bitmapBlurrer;

        public BlurTask(BitmapBlurrer bitmapBlurrer,ImageView imageView) {
            this.bitmapBlurrer=bitmapBlurrer;
            this.targetRef = new WeakReference(imageView);
        }

        @Override
        public Object doInBackground(BitmapBlurrer... params) {
            return bitmapBlurrer.blurBitmap();
        }

        @Override
        public void onPostExecute(Object bitmap) {
            super.onPostExecute(bitmap);

            Bitmap b = (Bitmap) bitmap;

            ImageView imageView = (ImageView) targetRef.get();
            if (imageView != null) {
                // A null result, from an unset bitmap, leaves the current image unchanged.
                if (bitmap != null){
                    imageView.setImageBitmap(b);
                }
            }
        }
    }

}
