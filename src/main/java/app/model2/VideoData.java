/*
 * Serializable video record bound by AlbumAdapter2; dateAdded is formatted as milliseconds.
 */
package app.model2;

import java.io.Serializable;

public class VideoData implements Serializable {
    public long dateAdded;
    public long duration;
    public String name;
    public String path;
}
