/*
 * Selects a language row in MagiSelectSongsActivity: it records the index and refreshes the
 * adapter, then, when a network is available, stores the row's id in
 * magiHomeFragment.selectedLanguageId and calls loadCategories.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSelectSongsActivity;

import magic.video.maker.magicvideomaker.magiHomeFragment;

public final class SongItemClickListener implements View.OnClickListener {
    public final MagiSelectSongsActivity.LanguageAdapter adapter;
    public final int position;

    public SongItemClickListener(MagiSelectSongsActivity.LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The index is recorded and the list redrawn before the network check, so this happens
        // even when offline.
        adapter.activity.selectedLanguageIndex = this.position;
        adapter.notifyDataSetChanged();
        if (adapter.activity.isNetworkAvailable(adapter.activity)) {
            magiHomeFragment.selectedLanguageId = adapter.languages.get(this.position).id;
            adapter.activity.loadCategories();
        } else {
            Toast.makeText(adapter.activity.getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
        }

    }
}
