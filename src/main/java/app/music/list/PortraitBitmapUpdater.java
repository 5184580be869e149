/*
 * Runnable, posted to the UI thread, that fits a list item to a bitmap at least as tall as it is
 * wide. It hides the placeholder thumbnail first. It then sizes the item layout and frame view to
 * 96% of the activity's shorterSide, times the height/width ratio for the height. The overlay gets
 * the same shape at 93% and receives the bitmap. The sizing matches the landscape updater; only
 * the step that hides the thumbnail comes earlier.
 */
package app.music.list;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import magic.video.maker.magicvideomaker.magiMyVideoActivity2;

public class PortraitBitmapUpdater implements Runnable {
    public final BitmapLoadListener2 holder;
    public final float ratio;
    public final Bitmap bitmap;

    public PortraitBitmapUpdater(BitmapLoadListener2 holder, float ratio, Bitmap bitmap) {
        this.holder = holder;
        this.ratio = ratio;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.holder.holder.thumbnailView.setVisibility(View.INVISIBLE);

        // For example, shorterSide 1080 and ratio 1.7778 (a 1080x1920 bitmap) give 1036.8 x
        // 1843.2, which truncates to 1036 x 1843.
        this.holder.holder.itemLayout.getLayoutParams().width = (int) (magiMyVideoActivity2.shorterSide * 0.96);
        this.holder.holder.itemLayout.getLayoutParams().height = (int) (magiMyVideoActivity2.shorterSide * 0.96*ratio);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (magiMyVideoActivity2.shorterSide * 0.96), (int) (magiMyVideoActivity2.shorterSide * 0.96*ratio));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        this.holder.holder.frameView.setLayoutParams(lp);

        // At 93% the same inputs give 1004.4 x 1785.6, which truncates to 1004 x 1785 and stays
        // inside the frame.
        lp = new FrameLayout.LayoutParams((int) (magiMyVideoActivity2.shorterSide * 0.93), (int) (magiMyVideoActivity2.shorterSide * 0.93*ratio));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        this.holder.holder.overlayView.setLayoutParams(lp);

        this.holder.holder.overlayView.setImageBitmap(bitmap);
    }
}
