/*
 * Tab handler on magiListMusicActivity that switches the list to local music. It drops the playing
 * position and the adapter's useTextView, shows the static nodata view, restyles the tabs, empties
 * the recycled view pool and refreshes the list, then loads local music and releases the adapter's
 * player.
 */
package app.ui.listeners;

import android.view.View;

import java.util.Objects;

import app.music.list.MusicAdapter;
import magic.video.maker.magicvideomaker.magiListMusicActivity;

public final class MusicListAllClickListener implements View.OnClickListener {
    public final magiListMusicActivity activity;

    public MusicListAllClickListener(magiListMusicActivity activity) {
        this.activity = activity; 
    }

    @Override
    public final void onClick(View view) {
        magiListMusicActivity activity = this.activity;
        Objects.requireNonNull(activity); 
        
        // Reset music player
        MusicAdapter.playingPosition = -1;
        
        // Reset UI state
        magiListMusicActivity.nodata.setVisibility(View.VISIBLE);
        MusicAdapter adapter = activity.adapter;
        if (adapter != null) {
            adapter.useTextView = null;
        }
        // This listener passes true, and the online-music listener passes false.
        activity.updateTabStyles(true);
        
        // Clear pool and reset
        activity.recyclerView.getRecycledViewPool().clear(); 
        // The recycled pool is cleared before the refresh so that row views pooled while the other
        // tab was shown are not reused for the new list.
        activity.adapter.notifyDataSetChanged();
        
        activity.loadLocalMusic();
        activity.adapter.releasePlayer();
    }
}
