/*
 * Gson model whose "data" array becomes the tracks list; the list is null when that key is
 * missing.
 */
package app.ui.view.music;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackResponse {
    @SerializedName("data")
    private List<MusicTrack> tracks;

    public TrackResponse() {
    }

    public List<MusicTrack> getTracks() {
        return this.tracks;
    }
}
