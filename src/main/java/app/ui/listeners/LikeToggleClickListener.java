/*
 * Click handler that toggles the like on the item at a fixed position in LikeAdapter. The stored
 * like state is read by sourceLink through AnimMath. The handler then adjusts the item's string
 * likeCount, sends the new count through UpdateLikeTask, swaps the icon with Glide and stores the
 * new state. Finally it sets outer.tabFlag.
 */
package app.ui.listeners;

import android.view.View;

import app.music.list.SlideItem;
import com.bumptech.glide.Glide;
import app.render.AnimMath;
import magic.video.maker.magicvideomaker.MagicEffectActivity;
import magic.video.maker.magicvideomaker.R;

public final class LikeToggleClickListener implements View.OnClickListener {
    public final MagicEffectActivity.LikeAdapter owner;
    /**
     * This position is captured when the listener is created and indexes adapter.items at click
     * time, so it must still point at the bound item then.
     */
    public final int position;
    public final MagicEffectActivity.LikeAdapter.LikeViewHolder holder;

    public LikeToggleClickListener(MagicEffectActivity.LikeAdapter likeAdapter, int i, MagicEffectActivity.LikeAdapter.LikeViewHolder likeViewHolder) {
        this.owner = likeAdapter;
        this.position = i;
        this.holder = likeViewHolder;
    }

    @Override
    public final void onClick(View v) {
        MagicEffectActivity.LikeAdapter adapter = this.owner;
        int pos = this.position;
        MagicEffectActivity.LikeAdapter.LikeViewHolder holder = this.holder;
        String key = adapter.items.get(pos).sourceLink;
        // The branch depends on the stored like state for this sourceLink, which is then set to
        // true in the first branch and false in the second.
        if (!AnimMath.isLiked(adapter.activity, key)) {
            try {
                SlideItem item = adapter.items.get(pos);
                String likes = item.likeCount;
                // A non-numeric likeCount throws and skips the count update, but the icon and the
                // stored state still change.
                int increment = Integer.parseInt(likes) + 1;
                String newCount = "" + increment;
                item.likeCount = newCount;
                adapter.items.set(pos, item);
                // The task is created only when the count parsed. For example, likeCount "7"
                // becomes "8", and UpdateLikeTask receives the sourceLink and "8".
                new UpdateLikeTask(item.sourceLink, item.likeCount).execute();
            } catch (Exception ignored) {}

            Glide.with(adapter.activity).load(R.drawable.imglike).into(holder.likeImage);
            AnimMath.setLiked(adapter.activity, adapter.items.get(pos).sourceLink, true);
        } else {
            try {
                // Remove like
                SlideItem item = adapter.items.get(pos);
                int current = Integer.parseInt(item.likeCount);
                int decrement = current - 1;
                // The count is clamped at zero: "5" becomes "4", and "0" gives −1, which is stored
                // as "0".
                int newCount = decrement >= 0 ? decrement : 0;
                new StringBuilder().append(newCount).append("");
                item.likeCount = "" + newCount;
                adapter.items.set(pos, item);
                // Both branches report the new count the same way. A parse failure skips the task
                // but not the icon or state change below.
                new UpdateLikeTask(item.sourceLink, item.likeCount).execute();
            } catch (Exception ignored) {}

            Glide.with(adapter.activity).load(R.drawable.imgdislike).into(holder.likeImage);
            AnimMath.setLiked(adapter.activity, adapter.items.get(pos).sourceLink, false);
        }
        // This marks the most-liked list for reload: MostLikedTabClickListener calls loadMostLiked
        // on its next click only while tabFlag is true, then clears it.
        adapter.outer.tabFlag = true;
    }
}
