/*
 * Static holder shared by the app's playback code: two long fields and a fixed byte array, all
 * reachable without an instance.
 */
package app.ui;

public class PlaybackState {
    /**
     * PlaybackCompletionListener sets this to an absolute System.currentTimeMillis() value, not a
     * duration.
     */
    public static long elapsedTime;

    public static long lastPlaybackTime;

    // Raw MP3 frame data, zero-padded to 104 bytes.
    public static byte[] encodedBytes = new byte[]{
            -1, -5, 16, -60, 0, 3, -127, -12, 1, 38, 96, 0, 64, 32, 89, -128, 35, 72, 0, 9, 116, 0, 1, 18, 3, -1, -1, -1, -1, -2, -97, 99, -65, -47, 122, 63, 93, 1, -1, -1, -1, -1, -2, -115, -83, 108, 49,
            66, -61, 2, -57, 12, 9, -122, -125, -88, 122, 58, 104, 76, 65, 77, 69, 51, 46, 57, 56, 46, 50,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0
    };
}
