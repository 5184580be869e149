/*
 * Holds one Runnable and runs it at most once, on dispose. A null value means disposed, so a null
 * constructor argument starts out disposed.
 */
package app.render;

import java.util.concurrent.atomic.AtomicReference;

/**
A Disposable container that manages a single Runnable disposable resource.
*/
public final class DisposableHolder extends AtomicReference<Runnable> implements Disposable {

    public DisposableHolder(Runnable run) {
        super(run);
    }

    public boolean isDisposed() {
        return get() == null;
    }

    @Override
    public void dispose() {
        if (get() != null) {
            // getAndSet hands the Runnable to only one of several concurrent callers, so it never
            // runs twice.
            Runnable r = getAndSet(null);
            if (r != null) {
                r.run();
            }
        }
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
