/*
 * Click handler that toggles the like on a trending item at a fixed position. Liking raises the
 * string likeCount, shows the liked icon and stores the state through AnimMath. Unliking lowers
 * the count with a floor of zero, shows the unliked icon, stores the state, removes the item from
 * outer.trendingItems, and writes it back into outer.likeItems with both adapters refreshed.
 */
package app.ui.listeners;

import android.view.View;

import app.music.list.SlideItem;
import com.bumptech.glide.Glide;
import app.render.AnimMath;
import magic.video.maker.magicvideomaker.MagicEffectActivity;
import magic.video.maker.magicvideomaker.R;

public final class TrendingLikeClickListener implements View.OnClickListener {
    public final MagicEffectActivity.TrendingAdapter owner;
    public final int position;
    public final MagicEffectActivity.TrendingAdapter.TrendingViewHolder holder;

    public TrendingLikeClickListener(MagicEffectActivity.TrendingAdapter trendingAdapter, int i, MagicEffectActivity.TrendingAdapter.TrendingViewHolder trendingViewHolder) {
        this.owner = trendingAdapter;
        this.position = i;
        this.holder = trendingViewHolder;
    }

    @Override
    public final void onClick(View v) {
        MagicEffectActivity.TrendingAdapter adapter = this.owner;
        int pos = this.position;
        MagicEffectActivity.TrendingAdapter.TrendingViewHolder holder = this.holder;
        // sourceLink is the key for both the stored like state and the branch below. A position
        // that no longer fits adapter.items throws here, outside any catch.
        String key = adapter.items.get(pos).sourceLink;
        // Not-yet-liked branch: only the count, icon and stored state change, and it returns early.
        if (!AnimMath.isLiked(adapter.activity, key)) {
            try {
                SlideItem item = adapter.items.get(pos);
                String likes = item.likeCount;
                int increment = Integer.parseInt(likes) + 1;
                String newCount = "" + increment;
                item.likeCount = newCount;
                adapter.items.set(pos, item);
            } catch (Exception ignored) {}

            Glide.with(adapter.activity).load(R.drawable.imglike).into(holder.likeImage);
            AnimMath.setLiked(adapter.activity, adapter.items.get(pos).sourceLink, true);
            // Unlike LikeToggleClickListener, a like made here starts no UpdateLikeTask and leaves
            // outer.tabFlag as it was.
            return;
        } else {
            try {
                SlideItem item = adapter.items.get(pos);
                // The index is found before the count changes, using the list's equals lookup. If
                // the item is absent from likeItems, the result is −1 and the set below throws.
                // The catch swallows that after the trending removal has already happened.
                int indexOf = adapter.outer.likeItems.indexOf(item);
                int current = Integer.parseInt(item.likeCount);
                int decrement = current - 1;
                // Example: "3" gives 2, stored as "2"; "0" gives −1, stored as "0".
                int newCount = decrement >= 0 ? decrement : 0;
                new StringBuilder().append(newCount).append("");
                item.likeCount = "" + newCount;
                adapter.items.set(pos, item);


                // Unlike LikeToggleClickListener, the icon and stored state change here only if
                // likeCount parses.
                Glide.with(adapter.activity).load(R.drawable.imgdislike).into(holder.likeImage);
                AnimMath.setLiked(adapter.activity, adapter.items.get(pos).sourceLink, false);

                // The item leaves outer.trendingItems before this adapter is notified, so the
                // refresh sees the list without it.
                adapter.outer.trendingItems.remove(item);
                adapter.notifyDataSetChanged();


                // The updated item is written back at its earlier index, and likeAdapter is
                // refreshed so the like list shows the new count.
                adapter.outer.likeItems.set(indexOf, item);
                adapter.outer.likeAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {}
        }
    }
}
