package app.music.list;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

/**
 * Lays out a theme card for an image at least as tall as it is wide, then shows the loaded bitmap
 * in place of the thumbnail.
 */
public class PortraitLayoutTask implements Runnable {
    public final BitmapLoadListener holder;
    public final float scale;
    public final Bitmap bitmap;

    public PortraitLayoutTask(BitmapLoadListener holder, float scale, Bitmap bitmap) {
        this.holder = holder;
        this.scale = scale;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        holder.viewHolder.thumbnail.setVisibility(View.INVISIBLE);

        holder.viewHolder.itemLayout.getLayoutParams().width = magiListDesignSlideshowActivity.screenWidth / 2;
        // Height is half the screen width times height/width plus 11% of the width for the area
        // below; at 1080 px with scale 1.5 that is 810 + 118 = 928.
        holder.viewHolder.itemLayout.getLayoutParams().height = (int) (magiListDesignSlideshowActivity.screenWidth / 2
                * scale +
                magiListDesignSlideshowActivity.screenWidth * 0.11);

        holder.viewHolder.card.getLayoutParams().width = (int) (magiListDesignSlideshowActivity.screenWidth * 0.45);
        // The card is 45% of the width, so at 1080 px with scale 1.5: 729 + 118 = 847.
        holder.viewHolder.card.getLayoutParams().height = (int) (magiListDesignSlideshowActivity.screenWidth * 0.45 * scale +
                magiListDesignSlideshowActivity.screenWidth * 0.11);

        FrameLayout.LayoutParams anotherLayoutParams = new FrameLayout.LayoutParams((int) (magiListDesignSlideshowActivity.screenWidth * 0.45),
                (int) (magiListDesignSlideshowActivity.screenWidth * 0.45 * scale +
                        magiListDesignSlideshowActivity.screenWidth * 0.11));

        // A tall image is centred in its container.
        anotherLayoutParams.gravity = Gravity.CENTER;
        holder.viewHolder.imageContainer.setLayoutParams(anotherLayoutParams);

        holder.viewHolder.overlayImage.getLayoutParams().width = (int) (magiListDesignSlideshowActivity.screenWidth * 0.45);
        // The image keeps the bitmap's aspect ratio, with no extra strip below it.
        holder.viewHolder.overlayImage.getLayoutParams().height = (int) (magiListDesignSlideshowActivity.screenWidth * 0.45 * scale);

        holder.viewHolder.overlayImage.setImageBitmap(bitmap);

    }
}
