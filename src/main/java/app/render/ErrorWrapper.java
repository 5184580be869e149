package app.render;

/**
 * Carries an error that reached an observer with no error handling of its own.
 */
public final class ErrorWrapper extends RuntimeException {

    /**
     * Keeps the given throwable as the cause for its stack trace.
     */
    public ErrorWrapper(Throwable cause) {
        super("The exception was not handled due to missing onError handler in the subscribe() method call.", cause);
    }
}
