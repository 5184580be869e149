/*
 * Opens the preview screen for one row of the effect list. It keeps only the adapter and the row
 * position. The activity and its trendingItems list are looked up again on each click, so the row
 * is read as it stands at tap time, not when it was bound.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import magic.video.maker.magicvideomaker.MagicEffectActivity;
import magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import app.media.util.AppUtils;

/**
 * Click listener for effect items.
 */
public class EffectItemClickListener implements View.OnClickListener {
    public final MagicEffectActivity.TrendingAdapter holder;
    public final int position;

    public EffectItemClickListener(MagicEffectActivity.TrendingAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MagicEffectActivity activity = (MagicEffectActivity) holder.activity;
        // A stale position, for example 5 in a list that now holds 5 items, returns quietly
        // instead of throwing from get.
        if (position >= activity.trendingItems.size()) {
            return;
        }
        // A row whose sourceLink is exactly "color" never opens the preview and shows the
        // connection toast instead. A null sourceLink would throw on equals.
        if (!activity.trendingItems.get(position).sourceLink.equals("color")) {
            String sourceLink = activity.trendingItems.get(position).sourceLink;
            if (!activity.trendingItems.get(position).premium.equals("1") &&
                    AppUtils.fileExists(magiAppUtil.getSourceEffectVideoExDir(activity.trendingItems.get(position).sourceLink) + "/video.mp4")) {
                String descriptionPath = magiAppUtil.getSourceEffectVideoExDir(activity.trendingItems.get(position).sourceLink) + "/infor.txt";
            }
            // The preview is started without finishing the effect activity, so Back returns to the
            // list.
            Intent intent = new Intent(activity, MagicalPreviewVideoActivity.class);
            // The extras come from the clicked row's own list, trendingItems.
            intent.putExtra("download", activity.trendingItems.get(position).downloadLink);
            intent.putExtra("like", activity.trendingItems.get(position).likeCount);
            intent.putExtra("source_link", activity.trendingItems.get(position).sourceLink);
            intent.putExtra("icon_link", activity.trendingItems.get(position).iconLink);
            intent.putExtra("name", activity.trendingItems.get(position).title);
            intent.putExtra("music", activity.trendingItems.get(position).musicLink);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "Can't connect! Please check you connect internet", Toast.LENGTH_SHORT).show();
        }
    }
}
