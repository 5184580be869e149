/*
 * Handles the result of a Glide bitmap load for one theme row: it works out the image's
 * height-to-width ratio and posts a portrait task (ratio 1 or more) or a landscape task (ratio
 * below 1) to the activity's UI thread, and both tasks size the row and show the bitmap.
 */
package app.music.list;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BitmapLoadListener implements RequestListener<Bitmap> {
   public final ThemeListAdapter.ThemeViewHolder viewHolder;
   public final ThemeListAdapter holder;

   public BitmapLoadListener(ThemeListAdapter holder, ThemeListAdapter.ThemeViewHolder viewHolder) {
      this.holder = holder;
      this.viewHolder = viewHolder;
   }

   @Override
   public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
      // Returning false lets Glide carry on with its normal failure handling for the target.
      return false;
   }

   @Override
   public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
      // Height over width: a 600-wide, 800-tall bitmap gives 1.333 and takes the portrait branch,
      // 800 by 600 gives 0.75 and takes the landscape one, and a square image gives exactly 1 and
      // counts as portrait.
      final float scale = (float) bitmap.getHeight() / (float) bitmap.getWidth();

      Activity activity = holder.activity;
      if (scale >= 1) {
         activity.runOnUiThread(new PortraitLayoutTask(this, scale, bitmap));
      } else {
         activity.runOnUiThread(new LandscapeLayoutTask(this, scale, bitmap));
      }

      // Returning false also lets Glide deliver the bitmap to its target as usual, alongside the
      // task setting it on the overlay image.
      return false;
   }
}
