/*
 * Marks a tapped song row as the selected one: it shows that row's download button at once, stores
 * the position in the fragment's selectedPosition, and has the adapter rebind every row so only
 * the selected row keeps its button visible.
 */
package app.editor.text;

import android.util.Log;
import android.view.View;

import app.editor.text.SongListFragment.SongAdapter;
import app.editor.text.SongListFragment.SongAdapter.SongViewHolder;

public class ItemClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final SongViewHolder holder;
    public final int i ;

    public ItemClickListener(SongAdapter songAdapter, SongViewHolder songViewHolder, int i) {
        this.adapter = songAdapter;
        this.holder = songViewHolder;
        this.i = i;
    }

    @Override
    public void onClick(View view) {
        Log.d("lyricalclicked", "itemviewclicked");
        this.holder.imgdownload.setVisibility(View.VISIBLE);
        this.adapter.songListFragment.selectedPosition = this.i;
         this.adapter.notifyDataSetChanged();
    }
}
