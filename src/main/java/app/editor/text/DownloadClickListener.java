/*
 * Opens an audio player dialog for the song at the bound position when a row's download button is
 * tapped. The dialog cannot be cancelled. When the dialog reports a save, the listener hides the
 * row's button and reattaches the list adapter. It then copies the song's lyrics and name, plus
 * AnimMath.audioPath, into shared static fields, starts the image picker screen and dismisses the
 * dialog. The position is read from the fragment's current songs list at click time, so it follows
 * any filtering applied since the row was bound.
 */
package app.editor.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiImagePickerActivity;

import common.assets.util.AssetUtils;
import app.editor.text.SongListFragment.SongAdapter;
import app.editor.text.SongListFragment.SongAdapter.SongViewHolder;
import app.render.AnimMath;
import app.ui.music.AudioPlayerDialog;
import app.ui.textstyle.TextViewBuilder;

import talvano.magimagicFragment.magiMagicHomeActivity;

import androidx.fragment.app.DialogFragment;

public class DownloadClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final SongViewHolder holder;
   public final int i;

    public DownloadClickListener(SongAdapter songAdapter, int i, SongViewHolder songViewHolder) {
        this.adapter = songAdapter;
        this.i = i;
        this.holder = songViewHolder;
    }

    @Override
    public void onClick(View view) {
        Log.d("lyricalclicked", "clicked");
        // All three dialog arguments come from the same entry of the fragment's current songs
        // list, looked up by the position captured at bind time.
        DialogFragment audioPlayerDialog = new AudioPlayerDialog(this.adapter.songListFragment.songs.get(this.i).name, this.adapter.songListFragment.songs.get(this.i).audioSize, this.adapter.songListFragment.songs.get(this.i).audioPath, new AudioPlayerDialog.AudioSaveListener() {

            public void onAudioSaved(Dialog dialog, String audioPath, String audioName) {
                try {
                    holder.imgdownload.setVisibility(View.GONE);
                    adapter.songListFragment.songList.setAdapter(adapter.songListFragment.songAdapter);
                    Activity activity = magiMagicHomeActivity.currentActivity;
                    magiMagicHomeActivity.apiUrl = AnimMath.audioPath;
                    TextViewBuilder.sourceText = null;
                    TextViewBuilder.sourceText = adapter.songListFragment.songs.get(i).lyrics;
                    magiMagicHomeActivity.statusText = adapter.songListFragment.songs.get(i).name;
                    try {
                        // The dialog is dismissed only after startActivity and afterActivityStart
                        // both return; if either throws, the error is logged and the dialog stays
                        // open.
                        adapter.songListFragment.startActivity(new Intent(adapter.songListFragment.getActivity(), MagiImagePickerActivity.class));
                        AssetUtils.afterActivityStart(adapter.songListFragment.getActivity());
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new AudioPlayerDialog.AudioActionListener() {

            // Gives the dialog a way back to the fragment that owns the list.
            public SongListFragment getSongListFragment() {
                return adapter.songListFragment;
            }
        });
        // Not cancelable, so back presses and outside touches leave it open until the save path
        // dismisses it.
        audioPlayerDialog.setCancelable(false);
        audioPlayerDialog.show(this.adapter.songListFragment.getParentFragmentManager(), "");
    }
}
