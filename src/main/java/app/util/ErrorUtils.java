package app.util;

/**
 * Lets ordinary errors be handled by the caller and rethrows those nothing should swallow.
 */
public final class ErrorUtils {

    /**
     * Returns without any action for ordinary exceptions and for null; nothing is logged here.
     */
    public static void logError(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        } else if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        } else if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
