/*
 * Holds the views of one magimagic_gallery_photo_item cell for SelectPhotosAdapter, looked up once
 * when the cell is created.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import magic.video.maker.magicvideomaker.R;

public class PhotoSelectViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public ImageView thumbnail;
    public ImageView deleteButton;
    /**
     * Shown by SelectPhotosAdapter on empty slots past the last selected image and hidden on
     * filled ones.
     */
    public RelativeLayout plusOverlay;
    public ImageView selectThumb;
    /**
     * A full-cell view whose tap shows a "Please select Photo" toast; it is hidden on filled cells
     * unless deletion is blocked.
     */
    public View overlay;

    public PhotoSelectViewHolder(SelectPhotosAdapter adapter, View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.thumbnail = itemView.findViewById(R.id.imgThumbs);
        this.deleteButton = itemView.findViewById(R.id.imgDeletePics);
        this.plusOverlay = itemView.findViewById(R.id.relplus);
        this.selectThumb = itemView.findViewById(R.id.imgSelectThumb);
        this.overlay = itemView.findViewById(R.id.mView1);
    }
}
