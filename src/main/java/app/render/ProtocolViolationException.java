package app.render;

/**
 * Thrown when a subscription contract is broken, e.g. a Disposable is set twice.
 */
public final class ProtocolViolationException extends IllegalStateException {

    /**
     * An IllegalStateException subtype, so handlers for that also catch it.
     */
    public ProtocolViolationException(String message) {
        super(message);
    }
}
