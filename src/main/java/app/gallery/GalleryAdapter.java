/*
 * RecyclerView adapter for the saved-video album. Each row shows a VideoData item's thumbnail,
 * name, formatted duration and date, and gets share and delete click handlers built from this
 * adapter and the row position. Those handlers read and change items, selectedPosition and
 * activity directly. The delete flow removes entries from items in place and then notifies this
 * adapter.
 */
package app.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ui.input.FileUtils;
import app.model2.VideoData;

import java.text.DateFormat;
import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list of VideoData entries, and every access casts. The list passed to the constructor is
     * kept as is, so changes made through it show up on the next bind.
     */
    public ArrayList items;
    /**
     * Written by AlbumShareClickListener just before it looks up the row to share.
     */
    public int selectedPosition;
    public Activity activity;

    public GalleryAdapter(Activity activity, ArrayList items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fills a row from items at position. Its listeners are created anew on every bind with the
     * current position, so rebinding after a removal updates the index they captured.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GalleryViewHolder) holder).durationText.setText(FileUtils.formatDuration(((VideoData) items.get(position)).duration));
        // Glide is tied to the activity's lifecycle and loads straight from the file path into the
        // thumbnail view.
        Glide.with(activity).load(((VideoData) items.get(position)).path).into(((GalleryViewHolder) holder).thumbnail);
        // A font failure is only logged, so the name and date texts are still set afterwards.
        try {
            FileUtils.applySubFont(activity, ((GalleryViewHolder) holder).nameText);
            FileUtils.applySubFont(activity, ((GalleryViewHolder) holder).durationText);
            FileUtils.applySubFont(activity, ((GalleryViewHolder) holder).dateText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((GalleryViewHolder) holder).nameText.setText(((VideoData) items.get(position)).name);
        ((GalleryViewHolder) holder).dateText.setText(DateFormat.getDateInstance().format(((VideoData) items.get(position)).dateAdded));
        ((GalleryViewHolder) holder).itemLayout.setOnClickListener(new AlbumShareClickListener(this, position));
        ((GalleryViewHolder) holder).deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(activity).inflate(R.layout.magic_album_item, parent, false));
    }

    /**
     * Holds the six views of magic_album_item, looked up once per created row view. deleteButton
     * is a LinearLayout that takes clicks.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public ImageView thumbnail;
        public LinearLayout deleteButton;
        public TextView durationText;
        public TextView nameText;
        public TextView dateText;
        public GalleryViewHolder(View view) {
            super(view);
            itemLayout = (View) view.findViewById(R.id.viewItems);
            thumbnail = (ImageView) view.findViewById(R.id.imgVideos);
            deleteButton = (LinearLayout) view.findViewById(R.id.imgdelete);
            nameText = (TextView) view.findViewById(R.id.txtName);
            durationText = (TextView) view.findViewById(R.id.txtDuration);
            dateText = (TextView) view.findViewById(R.id.txtDate);
        }
    }

}
