/*
 * Carries the PlayerEngine whose overlays and seeking the touch gestures drive.
 */
package app.video.control;

import app.video.gesture.GestureHandler;

public class VideoControlHolder implements GestureHandler {
    public final PlayerEngine host;

    public VideoControlHolder(PlayerEngine host) {
        this.host = host;
    }

}
