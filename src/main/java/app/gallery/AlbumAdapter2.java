/*
 * Shows a list of VideoData entries as album rows, each with a Glide thumbnail loaded from the
 * video path, a formatted duration, a name and a date. onCreateViewHolder inflates the row layout
 * into an AlbumViewHolder, and onBindViewHolder fills that holder by position from the shared
 * videos list. The row click and the delete button each get a listener that holds this adapter and
 * the bound position. The delete flow later calls notifyDataSetChanged on this adapter from the UI
 * thread.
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

import java.text.DateFormat;
import java.util.ArrayList;

import app.ui.input.FileUtils;
import app.model2.VideoData;
import com.bumptech.glide.Glide;
import magic.video.maker.magicvideomaker.R;

public class AlbumAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int position;
    /**
     * Raw list whose items are cast to VideoData when bound. It is the caller's own list
     * reference, and its size is the item count.
     */
    public ArrayList videos;
    public Activity activity;

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView durationText;
        public TextView nameText;
        public ImageView thumbnail;
        public LinearLayout deleteButton;
        public View itemView;

        public AlbumViewHolder(View viewItem) {
            super(viewItem);
            // This field hides the base class itemView and holds the R.id.viewItems child, which
            // is used as the clickable row.
            itemView = viewItem.findViewById(R.id.viewItems);
            this.thumbnail = (ImageView) viewItem.findViewById(R.id.imgVideos);
            this.durationText = (TextView) viewItem.findViewById(R.id.txtDuration);
            this.nameText = (TextView) viewItem.findViewById(R.id.txtName);
            this.dateText = (TextView) viewItem.findViewById(R.id.txtDate);
            this.deleteButton = (LinearLayout) viewItem.findViewById(R.id.imgdelete);
        }
    }

    public AlbumAdapter2(Activity activity, ArrayList videoList) {
        this.videos = videoList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((AlbumViewHolder) viewHolder).durationText.setText(FileUtils.formatDuration(((VideoData) this.videos.get(position)).duration));
        Glide.with(this.activity).load(((VideoData) this.videos.get(position)).path).into(((AlbumViewHolder) viewHolder).thumbnail);
        // A font failure is only printed, so the row still gets its name and date texts below.
        try {
            FileUtils.applySubFont(this.activity, ((AlbumViewHolder) viewHolder).nameText);
            FileUtils.applySubFont(this.activity, ((AlbumViewHolder) viewHolder).durationText);
            FileUtils.applySubFont(this.activity, ((AlbumViewHolder) viewHolder).dateText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((AlbumViewHolder) viewHolder).nameText.setText(((VideoData) this.videos.get(position)).name);
        ((AlbumViewHolder) viewHolder).dateText.setText(DateFormat.getDateInstance().format(Long.valueOf(((VideoData) this.videos.get(position)).dateAdded)));
        ((AlbumViewHolder) viewHolder).itemView.setOnClickListener(new ListShareClickListener(this, position));
        ((AlbumViewHolder) viewHolder).deleteButton.setOnClickListener(new ShowDeleteDialogListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates without attaching to the parent, because RecyclerView attaches the row itself.
        return new AlbumViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.magic_album_item, viewGroup, false));
    }
}
