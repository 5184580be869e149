/*
 * Binds VideoData entries to magic_album_item rows with thumbnail, duration, name and added date,
 * wiring VideoShareClickListener to the row and AlbumGridDeleteListener to the delete button.
 * Deletion runs through AlbumGridDeleteListener, AlbumGridConfirmListener, AlbumGridScanListener
 * and AlbumGridRefreshRunnable. Each of them edits items and notifies this adapter through its
 * adapter and activity fields, which must therefore stay set.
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

import java.text.DateFormat;
import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

import app.ui.input.FileUtils;
import app.model2.VideoData;

public class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Elements are cast to VideoData here and in AlbumGridDeleteListener; the list is shared with
     * the caller and shrinks when a video is deleted.
     */
    public ArrayList items;
    public Activity activity;
    public int position;


    public AlbumGridAdapter(Activity activity, ArrayList items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each listener stores index i at bind time, so after AlbumGridConfirmListener removes an
     * entry the later rows are rebound to pick up their new indices.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((AlbumGridViewHolder) holder).duration.setText(FileUtils.formatDuration(((VideoData) items.get(i)).duration));
        // The thumbnail is loaded from the video's file path and tied to the activity's lifecycle.
        Glide.with(activity).load(((VideoData) items.get(i)).path).into(((AlbumGridViewHolder) holder).thumbnail);

        // A font failure is printed and skipped, so the text fields below are still filled.
        try {
            FileUtils.applySubFont(activity, ((AlbumGridViewHolder) holder).name);
            FileUtils.applySubFont(activity, ((AlbumGridViewHolder) holder).duration);
            FileUtils.applySubFont(activity, ((AlbumGridViewHolder) holder).date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((AlbumGridViewHolder) holder).name.setText(((VideoData) items.get(i)).name);
        ((AlbumGridViewHolder) holder).date.setText(DateFormat.getDateInstance().format(((VideoData) items.get(i)).dateAdded));
        ((AlbumGridViewHolder) holder).itemLayout.setOnClickListener(new VideoShareClickListener(this, i));
        ((AlbumGridViewHolder) holder).deleteButton.setOnClickListener(new AlbumGridDeleteListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflates with attachToRoot false since RecyclerView attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.magic_album_item, viewGroup, false);
        AlbumGridAdapter.AlbumGridViewHolder pvh = new AlbumGridAdapter.AlbumGridViewHolder(view);

        return pvh;
    }

    public class AlbumGridViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public ImageView thumbnail;
        public TextView duration, name, date;
        public LinearLayout deleteButton;

        public AlbumGridViewHolder(View itemView) {
            super(itemView);
            itemLayout = (View) itemView.findViewById(R.id.viewItems);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgVideos);
            duration = (TextView) itemView.findViewById(R.id.txtDuration);
            name = (TextView) itemView.findViewById(R.id.txtName);
            date = (TextView) itemView.findViewById(R.id.txtDate);
            deleteButton = (LinearLayout) itemView.findViewById(R.id.imgdelete);
        }
    }
}
