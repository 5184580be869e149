/*
 * Gives seek gestures a PlayerEngine's player through the host field.
 */
package app.video.control;

public class PlayerHolder implements PlayerEngine.PlayerAccess {
    public final PlayerEngine host;

    public PlayerHolder(PlayerEngine host) {
        this.host = host;
    }
}
