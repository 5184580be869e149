package app.ui.listener;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSelectSongsActivity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiVideoEditActivity;

import app.render.AnimMath;
import app.editor.text.SongListFragment;
import app.transform.FadePageTransformer;
import app.ui.music.MusicPickerDialog;
import app.ui.textstyle.TextViewBuilder;

import talvano.magimagicFragment.magiMagicHomeActivity;

import java.util.ArrayList;

import ads.AdManager;

/**
 * Opens a MusicPickerDialog for the song at position and, on selection, rebuilds the editor's text
 * views and theme pager around that song.
 */
public class SongItemClickListener2 implements View.OnClickListener {
    public final MagiVideoEditActivity.SongAdapter adapter;
    public final int position;

    public SongItemClickListener2(MagiVideoEditActivity.SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the live songs list on every access, so the list must not
        // shrink while the dialog is open.
        Log.e("Select123", " --->>> " + position + " : Name : " + adapter.activity.songs.get(position).songName);
        try {
            int default_INDEX = SongListFragment.DEFAULT_INDEX;
            DialogFragment newFragment = new MusicPickerDialog(
                adapter.activity.songs.get(position).songName,
                adapter.activity.songs.get(position).audioSize,
                adapter.activity.songs.get(position).audioPath,
                new MusicPickerDialog.SongSelectListener() {
                    @Override
                    public void onSelect(Dialog dialog, String output, String original) {
                        try {
                            Log.d("AAAA", "OnSelect" + MagiSelectSongsActivity.selectedLanguageName);
                            Boolean bool = MagiSelectSongsActivity.needsReload;
                            // AnimMath.audioPath is set by the dialog just before onSelect, so it
                            // holds the selected local file here.
                            MagiSelectSongsActivity.selectedLanguageName = AnimMath.audioPath;
                            magiMagicHomeActivity.apiUrl = AnimMath.audioPath;
                            TextViewBuilder.sourceText = null;
                            // The song text becomes the source for the rebuilt text views below.
                            TextViewBuilder.sourceText = adapter.activity.songs.get(position).lyrics;
                            MagiSelectSongsActivity.selectedCategoryName = adapter.activity.songs.get(position).songName;
                            try {
                                AdManager.showInterstitial(adapter.activity);
                                // The dialog closes before the rebuild so the slow work runs after
                                // it is gone.
                                dialog.dismiss();
                                adapter.notifyDataSetChanged();
                                try {
                                    // refreshPager is wrapped on its own so a failure there still
                                    // lets the text views and pager rebuild.
                                    adapter.activity.refreshPager();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    adapter.activity.bitmaps.clear();
                                    // A new list replaces the cleared one, so anything still
                                    // holding the old list sees it empty.
                                    adapter.activity.bitmaps = new ArrayList<>();
                                    TextViewBuilder.reset();
                                    // The old pager adapter is dropped before the text views are
                                    // rebuilt, and the new one is made from the fresh views.
                                    adapter.activity.themePagerAdapter = null;
                                    MagiVideoEditActivity activity = adapter.activity;
                                    // Text views are rebuilt at 18.0f from the new source text;
                                    // the pager adapter below depends on them.
                                    activity.textViews = TextViewBuilder.buildTextViews(activity, activity.textContainer, activity.pageCounter, 18.0f);
                                    MagiVideoEditActivity activity2 = adapter.activity;
                                    activity2.themePagerAdapter = activity2.new ThemePagerAdapter(activity2.getSupportFragmentManager());
                                    adapter.activity.themePager.setPageTransformer(true, new FadePageTransformer());
                                    adapter.activity.themePager.setAdapter(adapter.activity.themePagerAdapter);
                                    // Returns to the first page so the pager does not point at a
                                    // page that may no longer exist.
                                    adapter.activity.themePager.setCurrentItem(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        adapter.notifyDataSetChanged();
                    }
                }
            );
            // Cancelation is turned off so only the dialog's own buttons close it, keeping the
            // download and player cleanup in one place.
            newFragment.setCancelable(false);
            // Shown with an empty tag, so several pickers could be added if clicks repeat.
            newFragment.show(adapter.activity.getSupportFragmentManager(), "");
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Catch", e.getMessage());
        }
    }
}
