/*
 * Glide listener for a list item's bitmap: when loading succeeds, it works out the bitmap's
 * height-to-width ratio and posts a task to the activity's UI thread. That task resizes the item's
 * views to the ratio and shows the bitmap. Bitmaps at least as tall as they are wide go to
 * PortraitBitmapUpdater, and wider ones go to LandscapeBitmapUpdater.
 */
package app.music.list;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BitmapLoadListener2 implements RequestListener<Bitmap> {
    public final FrameAdapter.FrameViewHolder holder;
    public final FrameAdapter owner;

    public BitmapLoadListener2(FrameAdapter owner, FrameAdapter.FrameViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        final Bitmap bitmap = resource;
        // The float cast keeps integer division from cutting the ratio to 0. For example, a
        // 1080x1920 bitmap gives 1920/1080 ≈ 1.78 (portrait), and 1920x1080 gives 0.5625
        // (landscape).
        final float ratio = bitmap.getHeight() / ((float) bitmap.getWidth());
        if (ratio >= 1) { // height is at least the width
            // The resizing goes through runOnUiThread because Android views may only be changed on
            // the UI thread.
            owner.activity.runOnUiThread(new PortraitBitmapUpdater(this, ratio, bitmap));
        } else {
            owner.activity.runOnUiThread(new LandscapeBitmapUpdater(this, ratio, bitmap));
        }
        // Returning false tells Glide that the listener did not consume the event, so Glide's
        // normal handling still runs.
        return false;
    }
}
