package app.ads.formats;

/**
 * Takes overlay events by code.
 */
public interface OverlayEventSink {

    /**
     * event is a bare int code; this interface gives no meanings for it.
     */
    void dispatchEvent(int event);
}
