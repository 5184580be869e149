/*
 * Binds a list of VideoData entries to magic_album_item rows, showing each video's thumbnail,
 * formatted duration, name and added date. Each bind gives the row a StatusShareClickListener and
 * the delete button an AlbumDeleteClickListener, both holding this adapter and the row index.
 * ConfirmDeleteListener reaches this adapter through AlbumDeleteClickListener, removes entries
 * from items and notifies it, so items is shared, mutable state.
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

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A raw list whose elements are cast to VideoData on every bind, so any other element type
     * fails with ClassCastException.
     */
    public ArrayList items;
    public int position;
    public Activity activity;


    public AlbumAdapter(Activity activity, ArrayList items) {
        this.items = items;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Reads items.get(i) afresh for each field. Both listeners keep index i from bind time, so
     * rows after a removal must be rebound, which ConfirmDeleteListener requests with
     * notifyItemRangeChanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((AlbumItemViewHolder) holder).duration.setText(FileUtils.formatDuration(((VideoData) items.get(i)).duration));
        Glide.with(activity).load(((VideoData) items.get(i)).path).into(((AlbumItemViewHolder) holder).thumbnail);
        // Font failures are printed and skipped, so the name and date text below is still set when
        // styling throws.
        try {
            FileUtils.applySubFont(activity, ((AlbumItemViewHolder) holder).name);
            FileUtils.applySubFont(activity, ((AlbumItemViewHolder) holder).duration);
            FileUtils.applySubFont(activity, ((AlbumItemViewHolder) holder).date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((AlbumItemViewHolder) holder).name.setText(((VideoData) items.get(i)).name);
        ((AlbumItemViewHolder) holder).date.setText(DateFormat.getDateInstance().format(((VideoData) items.get(i)).dateAdded));
        ((AlbumItemViewHolder) holder).itemLayout.setOnClickListener(new StatusShareClickListener(this,i));
        ((AlbumItemViewHolder) holder).deleteButton.setOnClickListener(new AlbumDeleteClickListener(this,i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflates with attachToRoot false because RecyclerView adds the row itself; the parent is
        // passed only so layout params resolve.
        View view = inflater.inflate(R.layout.magic_album_item, viewGroup, false);
        AlbumAdapter.AlbumItemViewHolder pvh = new AlbumAdapter.AlbumItemViewHolder(view);

        return pvh;
    }

    public class AlbumItemViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public ImageView thumbnail;
        public TextView duration, name, date;
        public LinearLayout deleteButton;

        public AlbumItemViewHolder(View itemView) {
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
