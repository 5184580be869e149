/*
 * Tab handler on magiListMusicActivity that switches the list to online music. It resets the same
 * shared playing position, nodata view and useTextView as the local tab, restyles the tabs, clears
 * the recycled pool, and then starts loadOnlineMusic before releasing the adapter's player.
 */
package app.ui.listeners;

import android.view.View;

import java.util.Objects;

import app.music.list.MusicAdapter;
import magic.video.maker.magicvideomaker.magiListMusicActivity;

public final class MusicListClickListener implements View.OnClickListener {
    public final magiListMusicActivity activity;

    public MusicListClickListener(magiListMusicActivity activity) {
        this.activity = activity; 
    }

    @Override
    public final void onClick(View view) {
        magiListMusicActivity activity = this.activity;
        Objects.requireNonNull(activity); 
        
        // Clear selection
        MusicAdapter.playingPosition = -1;
        
        // Reset UI state
        magiListMusicActivity.nodata.setVisibility(View.VISIBLE);
        MusicAdapter adapter = activity.adapter;
        if (adapter != null) {
            adapter.useTextView = null;
        }
        // This listener passes false, and the local-music listener passes true.
        activity.updateTabStyles(false);
        
        // Clear pool and reset
        activity.recyclerView.getRecycledViewPool().clear(); 
        activity.adapter.notifyDataSetChanged();
        
        activity.loadOnlineMusic();
        // releasePlayer runs last, after the online load has been started.
        activity.adapter.releasePlayer();
    }
}
