package app.player.rotation;

/**
 * Receives the orientation codes of ScreenRotationObserver: 0 portrait, 1 landscape, -1 unknown or
 * unchanged.
 */
public interface RotationListener {
    void onRotationChanged(int orientation);
}
