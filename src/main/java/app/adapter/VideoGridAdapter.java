/*
 * Fills a RecyclerView grid with thumbnails of media items, each loaded by Glide from the item's
 * path string, with a play badge for videos and the download badge always hidden. A tap on a
 * thumbnail starts PreviewActivity with the whole list under "images", the tapped index under
 * "position" and the source string under "statusdownload", so the preview can page from the item
 * that was tapped.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.loader.StatusUtils;
import app.model3.MediaItem;
import magic.video.maker.magicvideomaker.R;
import whatsapp11.ui.PreviewActivity;

/**
 * Grid of status or saved media (content URIs or file paths); a tap opens the preview pager at
 * that item. source is handed to PreviewActivity as "statusdownload" ("download" = saved files).
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.GridViewHolder> {
    public Activity activity;
    public ArrayList<MediaItem> videos;
    public String source;

    /**
     * The list is kept by reference, not copied, so a caller that clears and refills it must call
     * notifyDataSetChanged afterwards, as DeleteState does.
     */
    public VideoGridAdapter(Activity activity, ArrayList<MediaItem> videos, String source) {
        this.activity = activity;
        this.videos = videos;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_whatsapp, parent, false));
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        String path = videos.get(position).path;
        holder.ivPlay.setVisibility(StatusUtils.isVideo(activity, path) ? View.VISIBLE : View.GONE);
        holder.ivDownload.setVisibility(View.GONE);
        Glide.with(activity).load(path).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PreviewActivity.class);
                // putParcelableArrayListExtra sends the items themselves, so MediaItem has to stay
                // Parcelable for this call to compile.
                intent.putParcelableArrayListExtra("images", videos);
                intent.putExtra("position", position);
                intent.putExtra("statusdownload", source);
                activity.startActivity(intent);
            }
        });
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, ivPlay, ivDownload;

        public GridViewHolder(View view) {
            super(view);
            // Each view is looked up once per holder and then reused on every bind.
            thumbnail = view.findViewById(R.id.ivWhatspp);
            ivPlay = view.findViewById(R.id.ivPlay);
            ivDownload = view.findViewById(R.id.ivDownload);
        }
    }
}
