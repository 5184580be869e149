/*
 * Starts trimming for the tapped row's track. The row's iconLink path is tried first and the
 * cached online path from magiAppUtil.getMusicOnlinePath second. Each path that exists hides the
 * row's labels and compares owner.getDuration against SelectionState.selectedCount. A long enough
 * track releases the player and launches magiTrimMusicActicity with request code 16, passing the
 * path as "link_music" and likeCount as "name_music". Because both checks run independently, two
 * existing files mean both blocks execute.
 */
package app.music.list;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.media.util.AppUtils;
import app.ui.listeners.SelectionState;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiTrimMusicActicity;

public class TrimMusicTapListener implements View.OnClickListener {
    public final int position;
    public final MusicAdapter.MusicViewHolder holder;
    public final MusicAdapter owner;

    public TrimMusicTapListener(MusicAdapter owner, int position, MusicAdapter.MusicViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (AppUtils.fileExists(owner.musicItems.get(position).iconLink)) {
            // The labels go away before the duration is compared, so even a rejected track loses
            // them.
            holder.useText.setVisibility(View.GONE);
            holder.useTextSecond.setVisibility(View.GONE);
            // The duration must be at least SelectionState.selectedCount for the trim screen to
            // open. Otherwise only a toast is shown.
            if (owner.getDuration(owner.musicItems.get(position).iconLink) >= SelectionState.selectedCount) {
                owner.releasePlayer();
                Intent intent = new Intent(owner.activity, magiTrimMusicActicity.class);
                intent.putExtra("link_music", owner.musicItems.get(position).iconLink);
                intent.putExtra("name_music", owner.musicItems.get(position).likeCount);
                // Code 16 identifies this launch when the trim result comes back in
                // onActivityResult.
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
                // This branch passes the derived cached path rather than iconLink itself.
                intent.putExtra("link_music", magiAppUtil.getMusicOnlinePath(owner.musicItems.get(position).iconLink));
                intent.putExtra("name_music", owner.musicItems.get(position).likeCount);
                owner.activity.startActivityForResult(intent, 16);
            } else {
                Toast.makeText(owner.activity, "Music too short", Toast.LENGTH_LONG).show();
            }


        }
    }
}
