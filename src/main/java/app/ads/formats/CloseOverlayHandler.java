/*
 * Handles a close message from an ad web view. It first dispatches event 3 to the view's event
 * target if one exists. It then closes the primary overlay, or the secondary overlay when there is
 * no primary, and logs when neither exists.
 */
package app.ads.formats;

import app.sdk.core.overlay.OverlayListener;

import java.util.Map;

public final class CloseOverlayHandler implements GmsgHandler {

    @Override
    public final void handle(Object o, Map map) {
        // The first argument must be an AdWebView, or this cast throws ClassCastException.
        AdWebView adWebView = (AdWebView) o;
        if (adWebView.getEventTarget() != null) {
            ((OverlayEventSink) adWebView.getEventTarget()).dispatchEvent(3);
        }

        OverlayListener overlayListener = adWebView.getAdOverlay();
        if (overlayListener != null) {
            overlayListener.close();
        } else {
            // The secondary overlay is tried only when there is no primary overlay, so at most one
            // overlay is closed.
            overlayListener = adWebView.getSecondaryOverlay();
            if (overlayListener != null) {
                overlayListener.close();
            } else {
                AdLog.info("A GMSG tried to close something that wasn't an overlay.");
            }
        }
    }
}
