/*
 * Runnable, posted to the UI thread, that fits a list item to a bitmap wider than it is tall. The
 * item layout and frame view become 96% of the activity's shorterSide wide, with height set to
 * that width times the bitmap's height/width ratio. The overlay view gets the same shape at 93%,
 * which leaves a border of frame around it. It then hides the placeholder thumbnail and puts the
 * bitmap in the overlay.
 */
package app.music.list;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import magic.video.maker.magicvideomaker.magiMyVideoActivity2;

public class LandscapeBitmapUpdater implements Runnable {
    public final BitmapLoadListener2 holder;
    public final float ratio;
    public final Bitmap bitmap;

    public LandscapeBitmapUpdater(BitmapLoadListener2 holder, float ratio, Bitmap bitmap) {
        this.holder = holder;
        this.ratio = ratio;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The item's existing layout params are changed in place. For example, shorterSide 1080
        // and ratio 0.5625 give 1036.8 and 583.2, which the int casts truncate to a 1036 x 583
        // item.
        this.holder.holder.itemLayout.getLayoutParams().width = (int) (magiMyVideoActivity2.shorterSide * 0.96);
        this.holder.holder.itemLayout.getLayoutParams().height = (int) (magiMyVideoActivity2.shorterSide * 0.96*ratio);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (magiMyVideoActivity2.shorterSide * 0.96), (int) (magiMyVideoActivity2.shorterSide * 0.96*ratio));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        this.holder.holder.frameView.setLayoutParams(lp);
        // At 93% with the same inputs, 1004.4 and 564.975 truncate to 1004 x 564, so the overlay
        // sits inside the 1036 x 583 frame.
        lp = new FrameLayout.LayoutParams((int) (magiMyVideoActivity2.shorterSide * 0.93), (int) (magiMyVideoActivity2.shorterSide * 0.93*ratio));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        this.holder.holder.overlayView.setLayoutParams(lp);

        this.holder.holder.thumbnailView.setVisibility(View.INVISIBLE);
        this.holder.holder.overlayView.setImageBitmap(bitmap);
    }
}
