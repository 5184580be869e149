/*
 * Gson model of one downloadable track read from "id", "name", "audio" and "audio_size". A missing
 * "audio_size" leaves getAudioSize at 0, and id has no getter.
 */
package app.ui.view.music;

import com.google.gson.annotations.SerializedName;

public class MusicTrack {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("audio")
    private String audio;
    @SerializedName("audio_size")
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
