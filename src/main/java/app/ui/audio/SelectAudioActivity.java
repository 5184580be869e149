/*
 * Screen for picking a local audio track and returning it to the caller. onCreate binds a vertical
 * RecyclerView to an AudioListAdapter over localSongs, wires both buttons to one click listener,
 * then starts an AudioLoadTask. DoneClickListener puts the selection fields into result extras
 * when the select button is tapped; any other tapped view just closes the screen with no result
 * set.
 */
package app.ui.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.render.AudioItem;
import app.render.AudioListAdapter;
import app.render.AudioLoadTask;
import app.ui.base.BaseActivity2;

import java.util.ArrayList;

public class SelectAudioActivity extends BaseActivity2 {
    /**
     * Selection state sent back on confirm; with no selection the extras carry 0, a null
     * durationText and empty strings for name and path.
     */
    public long duration;
    public String durationText;
    public LinearLayout backButton;
    public ArrayList<AudioItem> localSongs;
    public AudioListAdapter localAdapter;
    public RecyclerView musicRecycler;
    public String selectedPath = "";
    public AudioListAdapter.SelectionListener adapterCallback = new AudioAdapterCallback();
    public View.OnClickListener clickListener = new DoneClickListener();
    public String selectedName = "";
    public TextView selectMusicButton;

    /**
     * Holds only a reference to the enclosing activity; no selection behaviour is defined in this
     * class.
     */
    public class AudioAdapterCallback implements AudioListAdapter.SelectionListener {
        public final SelectAudioActivity outer = SelectAudioActivity.this;
    }

    public class AudioLoadCallback implements AudioLoadTask.Callback {
        public final SelectAudioActivity outer = SelectAudioActivity.this;
    }

    public class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == SelectAudioActivity.this.selectMusicButton) {
                Intent data = new Intent();
                data.putExtra("audio_local_name", SelectAudioActivity.this.selectedName);
                data.putExtra("audio_local_selected", SelectAudioActivity.this.selectedPath);
                data.putExtra("audio_local_duration", SelectAudioActivity.this.duration);
                data.putExtra("audio_local_duration_convert", SelectAudioActivity.this.durationText);
                // -1 is Activity.RESULT_OK, so the caller sees a successful result carrying these
                // four extras.
                SelectAudioActivity.this.setResult(-1, data);
            }
            SelectAudioActivity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(magic.video.maker.magicvideomaker.R.layout.m_activity_select_audio_from_local);

        this.localSongs = new ArrayList<>();
        this.backButton = (LinearLayout) findViewById(magic.video.maker.magicvideomaker.R.id.actionBack);
        this.selectMusicButton = (TextView) findViewById(magic.video.maker.magicvideomaker.R.id.actionSelectMusic);
        this.musicRecycler = (RecyclerView) findViewById(magic.video.maker.magicvideomaker.R.id.rcvMusicLocal);
        // Orientation 1 is LinearLayoutManager.VERTICAL; false keeps the list in normal,
        // non-reversed order.
        this.musicRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.localAdapter = new AudioListAdapter(this, this.localSongs, this.adapterCallback);
        this.musicRecycler.setAdapter(this.localAdapter);
        this.backButton.setOnClickListener(this.clickListener);
        this.selectMusicButton.setOnClickListener(this.clickListener);

        // The list is bound while still empty; loading starts only after all views and listeners
        // are set up, with a fresh AudioLoadCallback.
        new AudioLoadTask(this, new AudioLoadCallback()).execute(new Void[0]);
    }
}
