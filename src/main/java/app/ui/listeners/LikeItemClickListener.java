/*
 * Click handler for one row of MagicEffectActivity.LikeAdapter. It looks up the liked item at the
 * position fixed when the listener was made, then opens MagicalPreviewVideoActivity with that
 * item's download, like, source, icon, title and music values as extras.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.media.util.AppUtils;
import magic.video.maker.magicvideomaker.MagicEffectActivity;
import magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;

public class LikeItemClickListener implements View.OnClickListener {
    public final MagicEffectActivity.LikeAdapter adapter;
    public final int position;

    public LikeItemClickListener(MagicEffectActivity.LikeAdapter adapter, int position) {
        this.adapter = adapter; 
        this.position = position; 
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity field is cast to MagicEffectActivity, so attaching the adapter to
        // any other activity throws ClassCastException here.
        MagicEffectActivity activity = (MagicEffectActivity) this.adapter.activity;
        int pos = this.position;
        // The position was captured at bind time. If likeItems has since shrunk to that size or
        // below, the click is ignored instead of indexing out of range.
        if (pos >= activity.likeItems.size()) {
            return;
        }
        // An item whose sourceLink is the literal "color" opens nothing and only shows a
        // connection toast. A null sourceLink throws NullPointerException at this equals call.
        if (activity.likeItems.get(pos).sourceLink.equals("color")) {
            Toast.makeText(activity, "Can't connect! Please check you connect internet", Toast.LENGTH_SHORT).show();
            return;
        }
        String preview = activity.likeItems.get(pos).sourceLink;
        if (!activity.likeItems.get(pos).premium.equals("1")
                && AppUtils.fileExists(magiAppUtil.getSourceEffectVideoExDir(activity.likeItems.get(pos).sourceLink) + "/video.mp4")) {
            String infoPath = magiAppUtil.getSourceEffectVideoExDir(activity.likeItems.get(pos).sourceLink) + "/infor.txt";
        }
        // Every extra is read straight from the list at pos, so the preview shows the item at that
        // index when the click happens.
        Intent intent = new Intent(activity, MagicalPreviewVideoActivity.class);
        intent.putExtra("download", activity.likeItems.get(pos).downloadLink);
        intent.putExtra("like", activity.likeItems.get(pos).likeCount);
        intent.putExtra("source_link", activity.likeItems.get(pos).sourceLink);
        intent.putExtra("icon_link", activity.likeItems.get(pos).iconLink);
        intent.putExtra("name", activity.likeItems.get(pos).title);
        intent.putExtra("music", activity.likeItems.get(pos).musicLink);
        activity.startActivity(intent);
    }
}
