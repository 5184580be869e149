/*
 * RecyclerView adapter for the user's saved videos, backed by a list of VideoData that
 * DeleteClickListener and ConfirmDeleteClickListener read and edit in place. Each bound row shows
 * duration, a Glide thumbnail, name and added date. It also gets new click and delete listeners
 * that capture its current position.
 */
package app.ui;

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

import app.ui.input.FileUtils;
import app.model2.VideoData;
import magic.video.maker.magicvideomaker.R;

public class VideoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;

    public int lastPosition;

    /**
     * Untyped list whose elements are cast to VideoData on each access; ConfirmDeleteClickListener
     * removes from it directly, so getItemCount sees deletions at once.
     */
    public ArrayList items;

    /**
     * Holds the six views of a magic_album_item row, looked up once when the holder is created.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;

        public ImageView thumbnail;
        public LinearLayout deleteButton;

        public TextView durationText;

        public TextView nameText;

        public TextView dateText;

        public AlbumViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.viewItems);
            thumbnail = (ImageView) view.findViewById(R.id.imgVideos);
            deleteButton = (LinearLayout) view.findViewById(R.id.imgdelete);
            durationText = (TextView) view.findViewById(R.id.txtDuration);
            nameText = (TextView) view.findViewById(R.id.txtName);
            dateText = (TextView) view.findViewById(R.id.txtDate);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
        albumViewHolder.durationText.setText(FileUtils.formatDuration(((VideoData) this.items.get(position)).duration));
        Glide.with(this.activity).load(((VideoData) this.items.get(position)).path).into(albumViewHolder.thumbnail);
        // Font setup errors are printed and ignored, so the row still gets its name and date text
        // below.
        try {
            FileUtils.applySubFont(this.activity, ((AlbumViewHolder) viewHolder).nameText);
            FileUtils.applySubFont(this.activity, ((AlbumViewHolder) viewHolder).durationText);
            FileUtils.applySubFont(this.activity, ((AlbumViewHolder) viewHolder).dateText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        albumViewHolder.nameText.setText(((VideoData) this.items.get(position)).name);
        // The Long is read by DateFormat as milliseconds since the epoch and formatted in the
        // default locale's medium date style.
        albumViewHolder.dateText.setText(DateFormat.getDateInstance().format(Long.valueOf(((VideoData) this.items.get(position)).dateAdded)));
        albumViewHolder.itemLayout.setOnClickListener(new AlbumItemClickListener(this, position));
        albumViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot false: the parent supplies only layout params, and RecyclerView attaches
        // the row view itself.
        return new AlbumViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.magic_album_item, viewGroup, false));
    }

    /**
     * The list is stored as given, not copied, so the caller and the adapter share the same list.
     */
    public VideoAlbumAdapter(Activity activity, ArrayList arrayList) {
        this.items = arrayList;
        this.activity = activity;
    }
}
