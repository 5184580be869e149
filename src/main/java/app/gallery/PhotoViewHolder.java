/*
 * Holds the thumbnail, count label and overlay views of one picker cell. PhotoPickerAdapter binds
 * data to them and puts its click listener on the overlay.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import magic.video.maker.magicvideomaker.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public ImageView thumbnail;
    public View itemView;
    public View overlay;

    /**
     * The adapter argument is not stored.
     */
    public PhotoViewHolder(PhotoPickerAdapter adapter, View v) {
        super(v);
        this.itemView = v;
        this.thumbnail = (ImageView) itemView.findViewById(R.id.imgselect);
        this.titleText = (TextView) itemView.findViewById(R.id.txtALbum);
        this.overlay = itemView.findViewById(R.id.mView1);
    }
}
