package app.ui.view.music;

import java.util.List;

/**
 * Wrapper for a track list held under the JSON key "data".
 */
public class TrackResponse {
    @d.l.d.t.b_2("data")
    private List<MusicTrack> tracks;

    public TrackResponse() {
    }

    public List<MusicTrack> getTracks() {
        return this.tracks;
    }
}
