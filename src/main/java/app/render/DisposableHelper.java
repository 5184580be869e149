package app.render;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
Helper utility class to support Disposable inner classes.
*/
public enum DisposableHelper implements Disposable {
    /**
     * An instance of a Disposable that is always disposed.
     */
    DISPOSED;

    /**
     * Atomically replaces the Disposable in the reference with the given one without disposing
     * the old one; if the reference already holds {@link #DISPOSED}, the new one is disposed.
     * @param upstream the target reference
     * @param next the new Disposable, may be null
     * @return true if the Disposables were swapped, false if the new Disposable was disposed
     */
    public static boolean replace(AtomicReference<Disposable> upstream, Disposable next) {
        for (;;) {
            Disposable current = upstream.get();
            // Once a field holds DISPOSED it stays so. A late next is disposed at once instead of
            // being stored.
            if (current == DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return false;
            }
            // If another thread changed the field between get and compareAndSet, the loop retries
            // with the new value.
            if (upstream.compareAndSet(current, next)) {
                return true;
            }
        }
    }

    /**
     * Dispose the Disposable in the field if not already disposed and return true if
     * successful.
     * @param field the target field
     * @return true if the current thread managed to dispose the Disposable
     * @see #dispose()
     */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        Disposable d = DISPOSED;
        // The plain read skips the write when the field is already disposed. getAndSet lets only
        // one thread see and dispose the previous value.
        if (current != d) {
            current = field.getAndSet(d);
            if (current != d) {
                // A null field had nothing to dispose. It is still marked DISPOSED, so a later
                // setOnce disposes its argument.
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Atomically replace a Disposable in the field only if it is null and return true or if
     * not, dispose the given Disposable and return false.
     * <p>If the target field contains the {@link #DISPOSED} instance, the new Disposable
     * is also immediately disposed.
     * @param field the target field
     * @param next the new Disposable
     * @return true if successful, false if the target was not null
     */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable next) {
        Objects.requireNonNull(next, "d is null");
        if (!field.compareAndSet(null, next)) {
            next.dispose();
            // Losing to DISPOSED is ordinary cancellation. Losing to any other Disposable means
            // onSubscribe was called twice, which is reported.
            if (field.get() != DISPOSED) {
                AnimMath.reportUnhandledError(new ProtocolViolationException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    /**
     * The sentinel's own dispose does nothing, so calling it on DISPOSED has no effect.
     */
    @Override
    public void dispose() {
    }
}
