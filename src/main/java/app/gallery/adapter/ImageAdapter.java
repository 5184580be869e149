/*
 * Backs a grid of media thumbnails built from a list of MediaItem, one cell per item. getView
 * reuses recycled cells through an ImageHolder kept in the view's tag. It sizes each cell as a
 * square one third of magiGalleryActivity.screenWidth wide, and has Glide load the item's
 * thumbnail path into it.
 */
package app.gallery.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import app.gallery.model.MediaItem;
import com.bumptech.glide.Glide;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiGalleryActivity;

/**
 * Media view adapter
 */
public class ImageAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<MediaItem> items;
    public LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param context      Context
     * @param items        Media item list
     * @param column_count Number of column
     */
    public ImageAdapter(Context context, ArrayList<MediaItem> items, int column_count) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("getView: ", position + "");
        ImageHolder holder;
        // Only a fresh cell is inflated and tagged; a recycled cell supplies its holder from the
        // tag.
        if (convertView == null) {
            holder = null;
            try {
                convertView = inflater.inflate(R.layout.magigrid_view_item_image_select, null);
                holder = new ImageHolder();
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_view_image_select);
                convertView.setTag(holder);
            } catch (Exception e) {
            }
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // This is set on every bind because recycled cells pass through here too. It uses integer
        // division, so a screenWidth of 1080 gives 360-pixel sides, and so does 1081.
        holder.thumbnail.getLayoutParams().width = magiGalleryActivity.screenWidth / 3;
        holder.thumbnail.getLayoutParams().height = magiGalleryActivity.screenWidth / 3;

        // Binding is skipped for positions at or past the list size.
        if (position < items.size()) {
            Glide.with(context)
                    .load(items.get(position).thumbnailPath)
                    .into(holder.thumbnail);
        }
        return convertView;
    }

    public class ImageHolder {
        public ImageView thumbnail;
    }
}
