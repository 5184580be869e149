/*
 * Works as a back button for the gallery. If the album list exists and is invisible, the photo
 * grid is the visible view, so the click shows the albums again, hides the grid and resets the
 * title. Otherwise the click finishes the activity.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ListView;

import magic.video.maker.magicvideomaker.magiGalleryActivity;

public final class GalleryToggleClickListener implements View.OnClickListener {

   public final magiGalleryActivity gallery;

   public GalleryToggleClickListener(magiGalleryActivity gallery) {
      this.gallery = gallery;
   }

   @Override
   public final void onClick(View view) {
      magiGalleryActivity gallery = this.gallery;
      ListView listView = gallery.albumList;
      if (listView != null && listView.getVisibility() == View.INVISIBLE) {
         gallery.albumList.setVisibility(View.VISIBLE);
         gallery.imageGrid.setVisibility(View.INVISIBLE);
         gallery.titleText.setText("Select Photo");
      } else {
         gallery.finish();
      }
   }
}
