/*
 * Pairs an album's display name with the path to its cover image.
 */
package app.gallery.model;

/**
 * Album model
 */

public class Album {
    public String name;
    public String coverPath;

    public Album(String name, String coverPath) {
        this.name = name;
        this.coverPath = coverPath;
    }
}
