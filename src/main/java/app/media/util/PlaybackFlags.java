/*
 * Process-wide playback state shared through public mutable statics; level starts at 1.
 */
package app.media.util;

public class PlaybackFlags {

    public static boolean active;
    public static int level = 1;
    public static boolean paused;

}
