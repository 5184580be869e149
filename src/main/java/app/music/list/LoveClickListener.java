/*
 * Toggles the like state of one theme row when its heart is tapped. It reads the stored liked flag
 * for the item's source link, raises or lowers the item's string like count by one, swaps the
 * heart icon from the app assets and saves the new flag. It then asks the adapter to rebind that
 * row so the new count is shown.
 */
package app.music.list;

import android.net.Uri;
import android.view.View;

import app.render.AnimMath;

import com.bumptech.glide.Glide;

public class LoveClickListener implements View.OnClickListener {
    public final ThemeListAdapter holder;
    public final int position;
    public final ThemeListAdapter.ThemeViewHolder itemHolder;

    public LoveClickListener(ThemeListAdapter holder, int position, ThemeListAdapter.ThemeViewHolder itemHolder) {
        this.holder = holder;
        this.position = position;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        if (AnimMath.isLiked(holder.activity, holder.items.get(position).sourceLink) == false) {
            try {
                SlideItem item = holder.items.get(position);
                // If the like count is not a whole number, parseInt throws and the exception is
                // swallowed: the count stays as it was, but the icon and the stored flag still
                // change.
                item.likeCount = (Integer.parseInt(item.likeCount) + 1) + "";
                holder.items.set(position, item);
            } catch (Exception e) {

            }
            Glide.with(holder.activity).load(Uri.parse("file:///android_asset/menu_new/love_press.png"))
                    .into(itemHolder.likeIcon);
            AnimMath.setLiked(holder.activity, holder.items.get(position).sourceLink, true);
        } else {
            try {
                SlideItem item = holder.items.get(position);
                int likeCount = Integer.parseInt(item.likeCount) - 1;
                // Clamped so that unliking an item whose count is 0 leaves it at 0 rather than -1.
                if(likeCount < 0){
                    likeCount = 0;
                }
                item.likeCount = (likeCount) + "";
                holder.items.set(position, item);
            } catch (Exception e) {

            }
            Glide.with(holder.activity).load(Uri.parse("file:///android_asset/menu_new/love.png"))
                    .into(itemHolder.likeIcon);
            AnimMath.setLiked(holder.activity, holder.items.get(position).sourceLink, false);
        }
        // Runs in both branches, so the row always redraws from the updated item.
        holder.notifyItemChanged(position);
    }
}
