package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

import app.story.shape.ShapeView;

/**
 * Animation of a story shape overlay. The shape shows bitmap, a layer filled with color at each
 * reset; subclasses then erase or paint parts of it through canvas. Times are in ms: the effect
 * waits startDelay and runs for duration.
 */
public abstract class BlinkGlowEffect {

    public ShapeView view;
    public int color;
    // erasing paint set up by the shape view
    public Paint paint;
    public Path path;
    public Bitmap bitmap;
    public Canvas canvas;
    public Path clipPath = new Path();
    public int width;
    public int height;
    // effects without timing (plain and gradient overlays) never set it: they stay for the whole
    // video, as they do in the preview
    public int duration = Integer.MAX_VALUE;
    public int startDelay;

    public final void init() {
        // Clamped to 1 because createBitmap rejects a zero size, which a view has before layout.
        width = Math.max(1, view.getWidth());
        height = Math.max(1, view.getHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        createPath();
    }

    /**
     * Refills the layer at the view's current size and lets the subclass set up its start state.
     */
    public final void reset() {
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        // An unchanged size keeps the bitmap and canvas, and the layer is refilled in place.
        if (w != width || h != height) {
            width = w;
            height = h;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        // SRC replaces every pixel, alpha included, so holes erased earlier are closed again.
        canvas.drawColor(color, PorterDuff.Mode.SRC);
        clipPath.reset();
        initClip();
        view.invalidate();
    }

    public final void applyFrame(int time) {
        update(time);
    }

    public final void start() {
        startAnimators();
    }

    public final void stop() {
        cancelAnimators();
    }

    public abstract void createPath();

    public abstract void initClip();

    public abstract void update(int time);

    public abstract void startAnimators();

    public abstract void cancelAnimators();
}
