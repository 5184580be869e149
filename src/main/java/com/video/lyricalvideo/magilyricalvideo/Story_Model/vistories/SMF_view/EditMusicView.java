package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity.CreateVideoStoryActivity;

import java.io.IOException;
import java.util.Objects;

/**
 * Holds the chosen music path and start offset and passes them to the template view.
 */
public class EditMusicView extends LinearLayout {
    public EditMusicViewListener listener;
    public String selectedMusicPath = "";
    public int timeStart = 0;
    public int timeOffset = 0;
    public boolean needsReset = true;

    // Passes the selected music and its start time on to the template view
    public void applyMusic() {
        // An empty path throws a NullPointerException.
        if (this.selectedMusicPath.equals("")) {
            throw null;
        }
        // The offset becomes the start time, and reset is turned off before it is handed over.
        this.timeStart = timeOffset;
        this.needsReset = false;
        EditMusicViewListener listener = this.listener;
        String selectedMusic = getSelectedMusic();
        int timeStart = this.timeStart;
        boolean needsReset = this.needsReset;
        // Throws if no listener is set, even though the listener itself is not used after this.
        Objects.requireNonNull((CreateVideoStoryActivity.MusicViewListener) listener);
        CreateVideoStoryActivity.templateView.setMusic(selectedMusic, timeStart, needsReset);
    }

    public EditMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getSelectedMusic() {
        // Always throws a NullPointerException, so applyMusic never reaches setMusic.
        throw null;
    }

    public int getTimeStart() {
        return timeStart;
    }

    /**
     * A device song was picked: the template plays it from the start and mixes it into the video.
     */
    public void onLocalAudioSelected(String path) {
        this.selectedMusicPath = path;
        this.timeOffset = 0;
        this.timeStart = 0;
        CreateVideoStoryActivity.templateView.setMusic(path, this.timeStart, true);
    }

    /**
     * The song picker was left without a choice: the song chosen before stays on the template.
     */
    public void confirmSelection() throws IOException {
        if (!this.selectedMusicPath.equals("")) {
            CreateVideoStoryActivity.templateView.setMusic(this.selectedMusicPath, this.timeStart, true);
        }
    }

    public void setOnEditMusicViewListener(EditMusicViewListener listener) {
        this.listener = listener;
    }

    public interface EditMusicViewListener {}
}
