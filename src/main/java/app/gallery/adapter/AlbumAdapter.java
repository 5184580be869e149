/*
 * Backs an adapter view with a list of albums, one row per album showing its name and cover image.
 * getView inflates a row only when no recycled view is passed in. It keeps the row's two child
 * views in an AlbumHolder stored as the view's tag, and reads that holder back from the tag when a
 * row is reused. Glide then loads each album's cover path into the holder's thumbnail.
 */
package app.gallery.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.gallery.model.Album;
import magic.video.maker.magicvideomaker.R;

/**
 * Album view adapter
 */
public class AlbumAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so edits to the caller's list show in getCount and getView
     * once the adapter is notified.
     */
    public ArrayList<Album> albums;
    public LayoutInflater inflater;
    public Context context;

    /**
     * Constructor
     *
     * @param context Context
     * @param albums  List of albums
     */
    public AlbumAdapter(Context context, ArrayList<Album> albums) {
        this.albums = albums;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an album's id changes when albums before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("getViewList: ", position + "");
        AlbumHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is attached as the tag.
        if (convertView == null) {
            holder = null;
            try {
                convertView = inflater.inflate(R.layout.magigrid_view_item_album_select, null);
                holder = new AlbumHolder();
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_view_album_image);
                holder.nameLabel = (TextView) convertView.findViewById(R.id.text_view_album_name);
                convertView.setTag(holder);
            } catch (Exception e) {
            }
        } else {
            holder = (AlbumHolder) convertView.getTag();
        }
        // Positions at or past the list's current size are returned without binding.
        if (position < albums.size()) {
            holder.nameLabel.setText(albums.get(position).name);

            // Each cover request caches on disk, runs at high priority and center-crops the cover
            // to fill the thumbnail.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.HIGH);
            options.centerCrop();
            Glide.with(context)
                    .load(albums.get(position).coverPath)
                    .apply(options)
                    .into(holder.thumbnail);
        }
        return convertView;
    }

    public static class AlbumHolder {
        public TextView nameLabel;
        public ImageView thumbnail;
    }
}
