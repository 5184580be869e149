/*
 * Pages through a list of media items, each page a full-size image that Glide loads from the
 * item's path, with a play icon shown only when StatusUtils.isVideo reports a video. Tapping that
 * icon puts the path in the static StatusUtils.currentVideoPath and then starts
 * VideoPlayerActivity, so the path travels through that shared field rather than through the
 * intent.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.loader.StatusUtils;
import app.model3.MediaItem;
import magic.video.maker.magicvideomaker.R;
import whatsapp11.ui.VideoPlayerActivity;

/**
 * One full-screen page per status; a video page's play icon opens VideoPlayerActivity.
 */
public class StatusPagerAdapter extends PagerAdapter {
    public Activity activity;
    public ArrayList<MediaItem> items;

    public StatusPagerAdapter(Activity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The page view itself is the key returned here, which is why isViewFromObject can compare by
     * identity and destroyItem can cast the key back to a View.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_slide_pager, container, false);
        ImageView image = view.findViewById(R.id.image);
        ImageView playIcon = view.findViewById(R.id.ivVideo);
        final String path = items.get(position).path;
        Glide.with(activity).load(path).into(image);
        playIcon.setVisibility(StatusUtils.isVideo(activity, path) ? View.VISIBLE : View.GONE);
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before startActivity so the field already holds this page's path when
                // the new screen is created.
                StatusUtils.currentVideoPath = path;
                activity.startActivity(new Intent(activity, VideoPlayerActivity.class));
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
