/*
 * Click handler on magiListDesignSlideshowActivity that closes the activity's dialog, then opens
 * MagicalPreviewVideoActivity for the SlideItem it was built with. It sends the same six extra
 * keys that LikeItemClickListener sends.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.music.list.SlideItem;
import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;
import magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity;

public class WatchAdsClickListener implements View.OnClickListener {
    public final magiListDesignSlideshowActivity activity;
    public final SlideItem item;

    public WatchAdsClickListener(magiListDesignSlideshowActivity activity, SlideItem item) {
        this.activity = activity; 
        this.item = item; 
    }

    @Override
    public void onClick(View view) {
        // Dialog cleanup has its own try block, so the preview still opens even if dismiss throws.
        try {
            if (this.activity.dialog != null) {
                this.activity.dialog.dismiss();
            }
            this.activity.dialog = null;
        } catch (Exception e) {
        }

        // The extras come from the SlideItem captured when the listener was built, not from a list
        // looked up at click time.
        Intent intent = new Intent(this.activity, MagicalPreviewVideoActivity.class);
        intent.putExtra("download", this.item.downloadLink);
        intent.putExtra("like", this.item.likeCount);
        intent.putExtra("source_link", this.item.sourceLink);
        intent.putExtra("icon_link", this.item.iconLink);
        intent.putExtra("name", this.item.title);
        intent.putExtra("music", this.item.musicLink);

        this.activity.startActivity(intent);
    }
}
