/*
 * Opens the trim screen for a row's track. The local iconLink path and the cached online path are
 * checked in turn. For each file that exists, the row's labels are hidden. If owner.getDuration
 * for that file reaches SelectionState.selectedCount, the player is released and
 * magiTrimMusicActicity starts for a result with request code 16. The extras carry the file path
 * as "link_music" and the item's likeCount as "name_music". The two checks are independent, so
 * when both files exist, each one runs.
 */
package app.music.list;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.media.util.AppUtils;
import app.ui.listeners.SelectionState;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiTrimMusicActicity;

public class TrimMusicClickListener implements View.OnClickListener {
    public final MusicAdapter owner;
    public final int position;
    public final MusicAdapter.MusicViewHolder holder;

    public TrimMusicClickListener(MusicAdapter owner, int position, MusicAdapter.MusicViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (AppUtils.fileExists(owner.musicItems.get(position).iconLink)) {
            // Labels are hidden before the length check, so a track that is too short loses them
            // as well.
            holder.useText.setVisibility(View.GONE);
            holder.useTextSecond.setVisibility(View.GONE);
            // The trim screen opens only when the track is at least SelectionState.selectedCount
            // long. A shorter track only shows a toast.
            if (owner.getDuration(owner.musicItems.get(position).iconLink) >= SelectionState.selectedCount) {
                owner.releasePlayer();
                Intent intent = new Intent(owner.activity, magiTrimMusicActicity.class);
                intent.putExtra("link_music", owner.musicItems.get(position).iconLink);
                intent.putExtra("name_music", owner.musicItems.get(position).likeCount);
                // Request code 16 lets the activity recognize the trim result in onActivityResult.
                owner.activity.startActivityForResult(intent, 16);
            } else {
                Toast.makeText(owner.activity, "Music too short", Toast.LENGTH_LONG).show();

            }

        }
        if (AppUtils.fileExists(magiAppUtil.getMusicOnlinePath(owner.musicItems.get(position).iconLink))) {
            holder.useText.setVisibility(View.GONE);
            holder.useTextSecond.setVisibility(View.GONE);
            if (owner.getDuration((magiAppUtil.getMusicOnlinePath(owner.musicItems.get(position).iconLink))) >= SelectionState.selectedCount) {
                owner.releasePlayer();
                Intent intent = new Intent(owner.activity, magiTrimMusicActicity.class);
                // Here the extra carries the derived cached path, not iconLink.
                intent.putExtra("link_music", magiAppUtil.getMusicOnlinePath(owner.musicItems.get(position).iconLink));
                intent.putExtra("name_music", owner.musicItems.get(position).likeCount);
                owner.activity.startActivityForResult(intent, 16);
            } else {
                Toast.makeText(owner.activity, "Music too short", Toast.LENGTH_LONG).show();
            }


        }
    }
}
