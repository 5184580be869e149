package app.sdk.core.overlay;

/**
 * An overlay an ad opened over the app; close() takes it down.
 */
public interface OverlayListener {

    /**
     * Behaviour when the overlay is already closed is left to the implementation.
     */
    void close();
}
