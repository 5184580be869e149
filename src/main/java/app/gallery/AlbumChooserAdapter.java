/*
 * Lists the application's image buckets, one row per key of the shared bucketImages map, each
 * shown with its first image's folder name and thumbnail. The constructor snapshots the key list,
 * so buckets added to the map later do not appear until a new adapter is built. selectedIndex
 * picks the one row that shows the check icon. SelectionClickListener receives the row index,
 * bucket key and cover image to handle taps.
 */
package app.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

import app.ui.input.FileUtils;
import app.model2.ImageData;
import talvano.magiMagicMyApplication;

public class AlbumChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public magiMagicMyApplication app;
    public Activity activity;
    public LayoutInflater inflater;
    public ArrayList keys;
    public OnItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first bucket, whose id the constructor also stores as firstBucketId,
     * begins checked.
     */
    public int selectedIndex;

    public AlbumChooserAdapter(Activity activity) {
        this.app = magiMagicMyApplication.instance;
        this.keys = new ArrayList();
        this.selectedIndex = 0;
        // Key order follows bucketImages' keySet order. With no buckets the list stays empty and
        // firstBucketId keeps its value.
        if (!this.app.bucketImages.isEmpty()) {
            this.keys = new ArrayList(this.app.bucketImages.keySet());
            this.app.firstBucketId = (String) this.keys.get(0);
        }
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String str = (String) this.keys.get(position);
        // The bucket's first image is its cover, so every bucket needs at least one image or
        // get(0) throws IndexOutOfBoundsException.
        final ImageData currentImageData = (ImageData) this.app.getImagesForBucket(str).get(0);
        AlbumChooserViewHolder viewHolder = (AlbumChooserViewHolder) holder;
        viewHolder.albumName.setSelected(true);
        viewHolder.albumName.setText(currentImageData.folderName);
        FileUtils.applySubFont(this.activity, viewHolder.albumName);
        // Glide is bound to the application rather than the activity, so this load is not tied to
        // the activity's lifecycle.
        Glide.with(this.app).load(currentImageData.imagePath).into(viewHolder.thumbnail);
        // Both branches set visibility because a recycled holder may carry another row's icon
        // state; INVISIBLE keeps the icon's space so rows stay aligned.
        if (this.selectedIndex == position) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }

        viewHolder.clickArea.setOnClickListener(new SelectionClickListener(this,position,str,currentImageData));

    }

    @Override
    public int getItemCount() {
        return this.keys.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new AlbumChooserViewHolder(this, this.inflater.inflate(R.layout.magimagic_choose_photo_bg2, viewGroup, false));
    }


    public class AlbumChooserViewHolder extends RecyclerView.ViewHolder {
        public View clickArea;
        public ImageView checkIcon;
        public View rootView;
        public TextView albumName;
        public ImageView thumbnail;


        public AlbumChooserViewHolder(AlbumChooserAdapter adapter, View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.thumbnail = itemView.findViewById(R.id.imgselect);
            this.checkIcon = itemView.findViewById(R.id.imgCheck);
            this.albumName = itemView.findViewById(R.id.txtALbum);

            this.clickArea = itemView.findViewById(R.id.mView1);
        }

    }
}
