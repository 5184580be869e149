package app.render;

/**
 * One device audio file: display name, file path, length in ms and that length as "mm:ss".
 */
public class AudioItem {
    public String name;
    public String path;
    public long duration;
    public String durationText;

    /**
     * durationText is taken as given and is not derived from duration here.
     */
    public AudioItem(String name, String path, long duration, String durationText) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.durationText = durationText;
    }
}
