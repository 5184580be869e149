package app.ui.view.music;

/**
 * Track item deserialized from JSON; the field "audio_size" maps to audioSize, which defaults to 0
 * when absent.
 */
public class MusicTrack {
    @d.l.d.t.b_2("id")
    private Integer id;
    @d.l.d.t.b_2("name")
    private String name;
    @d.l.d.t.b_2("audio")
    private String audio;
    @d.l.d.t.b_2("audio_size")
    private int audioSize;

    public MusicTrack() {
    }

    public String getAudio() {
        return this.audio;
    }

    public int getAudioSize() {
        return this.audioSize;
    }

    public String getName() {
        return this.name;
    }
}
