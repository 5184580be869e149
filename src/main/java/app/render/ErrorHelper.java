package app.render;

/**
 * Rethrows unchecked throwables as they are and wraps checked ones.
 */
public final class ErrorHelper {

    public static RuntimeException wrap(Throwable error) {
        // Errors are thrown here, not returned. Only exceptions come back as a return value.
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
