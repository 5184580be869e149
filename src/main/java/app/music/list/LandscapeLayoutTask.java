/*
 * Runs on the UI thread once a bitmap wider than it is tall has loaded. It sizes one theme row
 * from the shared screen width and the image's height-to-width ratio, then shows the bitmap in the
 * overlay image. The sizes match the portrait task exactly; the only difference is that here the
 * image container is pinned to the top of its frame instead of being centred.
 */
package app.music.list;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

public class LandscapeLayoutTask implements Runnable {
    public final BitmapLoadListener holder;
    public final float scale;
    public final Bitmap bitmap;

    public LandscapeLayoutTask(BitmapLoadListener holder, float scale, Bitmap bitmap) {
        this.holder = holder;
        this.scale = scale;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Hides the placeholder thumbnail so the loaded overlay image takes its place.
        holder.viewHolder.thumbnail.setVisibility(View.INVISIBLE);

        holder.viewHolder.itemLayout.getLayoutParams().width = magiListDesignSlideshowActivity.screenWidth / 2;
        // The row is half the screen wide and tall enough for the scaled image plus 11% of the
        // screen width: with screenWidth 1080 and scale 0.75 this gives 540 by (405 + 118.8), so
        // 540 by 523.
        holder.viewHolder.itemLayout.getLayoutParams().height = (int) (magiListDesignSlideshowActivity.screenWidth / 2
                * scale +
                magiListDesignSlideshowActivity.screenWidth * 0.11);

        // The card is 45% of the screen wide, narrower than the half-width row; at 1080 and 0.75
        // it is 486 by (364.5 + 118.8), so 486 by 483.
        holder.viewHolder.card.getLayoutParams().width = (int) (magiListDesignSlideshowActivity.screenWidth * 0.45);
        holder.viewHolder.card.getLayoutParams().height = (int) (magiListDesignSlideshowActivity.screenWidth * 0.45 * scale +
                magiListDesignSlideshowActivity.screenWidth * 0.11);

        // Fresh FrameLayout params replace the container's params outright so that a gravity can
        // be set; their size matches the card.
        FrameLayout.LayoutParams anotherLayoutParams = new FrameLayout.LayoutParams((int) (magiListDesignSlideshowActivity.screenWidth * 0.45),
                (int) (magiListDesignSlideshowActivity.screenWidth * 0.45 * scale +
                        magiListDesignSlideshowActivity.screenWidth * 0.11));

        anotherLayoutParams.gravity = Gravity.TOP | Gravity.CENTER;
        holder.viewHolder.imageContainer.setLayoutParams(anotherLayoutParams);

        holder.viewHolder.overlayImage.getLayoutParams().width = (int) (magiListDesignSlideshowActivity.screenWidth * 0.45);
        // The image gets only the scaled height, 486 by 364 at 1080 and 0.75, leaving the extra
        // 11% of the card's height for other content.
        holder.viewHolder.overlayImage.getLayoutParams().height = (int) (magiListDesignSlideshowActivity.screenWidth * 0.45 * scale);

        holder.viewHolder.overlayImage.setImageBitmap(bitmap);
    }
}
