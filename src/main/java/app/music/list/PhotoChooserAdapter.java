/*
 * Shows the chosen photo paths as thumbnails loaded with Glide, each with a delete button. A
 * delete removes the path at the bound position from the gallery activity's static selectedPaths
 * list, refreshes the gallery's adapter and rewrites its count label. The listener passed in must
 * be a GalleryCallbackHolder, because its activity field is how the delete handler reaches the
 * gallery screen. The row count comes from photos while deletion edits selectedPaths, so the two
 * must match for a delete to remove the row that was tapped.
 */
package app.music.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.listeners.GalleryCallbackHolder;
import com.bumptech.glide.Glide;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiGalleryActivity;

public class PhotoChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> photos;
    public Activity activity;
    public LayoutInflater inflater = null;
    /**
     * This adapter uses the listener only to reach the gallery activity; the interface declares no
     * methods, so the delete handler casts it to GalleryCallbackHolder.
     */
    public PhotoActionListener listener;

    public PhotoChooserAdapter(Activity a, ArrayList<String> photos, PhotoActionListener listener) {
        activity = a;
        this.photos = photos;
        // The inflater is fetched once from the activity and reused for every row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so it gets the right layout params, but not attached, since
        // RecyclerView attaches the row itself.
        final View rootView = this.inflater.inflate(R.layout.magiitem_choose_photo, parent, false);
        PhotoChooserViewHolder photoChooserViewHolder = new PhotoChooserViewHolder(rootView);

        return photoChooserViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PhotoChooserAdapter.PhotoChooserViewHolder viewHolder = (PhotoChooserAdapter.PhotoChooserViewHolder) holder;
        Glide.with(activity).load(photos.get(position))
                .into(viewHolder.thumb);

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove the photo from the gallery selection and refresh the counter
                magiGalleryActivity galleryActivity = ((GalleryCallbackHolder) listener).activity;
                // Removes by the index captured when the row was bound; ArrayList.remove(int)
                // shifts later paths down by one, and an index at or past the end throws
                // IndexOutOfBoundsException.
                magiGalleryActivity.selectedPaths.remove(position);
                // notifyDataSetChanged rebinds every row, which gives each remaining delete button
                // its new position after the shift.
                galleryActivity.adapter.notifyDataSetChanged();
                int size = magiGalleryActivity.selectedPaths.size();
                // With three paths left, the label reads "3 Images".
                galleryActivity.selectedCountText.setText(size + " Images");
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Every row reports -1, which is RecyclerView.NO_ID.
        return -1;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row uses the magiitem_choose_photo layout.
        return 0;
    }

    public interface PhotoActionListener {
    }

    public class PhotoChooserViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public ImageView deleteButton;

        public PhotoChooserViewHolder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.imgThumbs);
            deleteButton = (ImageView) view.findViewById(R.id.imgDeletePics);
        }
    }
}
