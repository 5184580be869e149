package app.render;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one Disposable at a time; disposing it disposes the held one and any set later.
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    @Override
    public void dispose() {
        // The held disposable is this AtomicReference's value, read and swapped atomically.
        DisposableHelper.dispose(this);
    }
}
