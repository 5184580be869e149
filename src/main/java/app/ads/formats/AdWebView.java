package app.ads.formats;

import app.sdk.core.overlay.OverlayListener;

/**
 * The web view an ad is shown in: its event target and the overlays it may have opened.
 */
public interface AdWebView {

    Object getEventTarget();

    OverlayListener getAdOverlay();

    /**
     * A second overlay, kept apart from getAdOverlay; both are OverlayListener.
     */
    OverlayListener getSecondaryOverlay();
}
