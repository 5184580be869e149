/*
 * Collects Disposable items and disposes them all together exactly once. addDisposable stores an
 * item while the set is live; once the set is disposed it disposes the item at once and returns
 * false. dispose sets the volatile flag under the lock, detaches the list and disposes every
 * entry, so any later addition sees the flag and is disposed immediately.
 */
package app.render;

import java.util.ArrayList;
import java.util.List;

import app.util.ErrorUtils;

public final class DisposableSet implements Disposable, DisposableContainer {
    /**
     * Created by the first addDisposable and set back to null by dispose.
     */
    public DisposableList<Disposable> disposables;
    /**
     * Read without the lock as a fast check, then checked again inside synchronized before acting.
     */
    public volatile boolean disposed;

    public DisposableSet() {
    }

    public void disposeAll(DisposableList<Disposable> disposables) {
        if (disposables != null) {
            List<Throwable> errors = null;

            // Entries that are not Disposable are skipped, and a throwing item does not stop the
            // rest from being disposed.
            for (Object item : disposables.items) {
                if (item instanceof Disposable) {
                    try {
                        ((Disposable) item).dispose();
                    } catch (Throwable ex) {
                        ErrorUtils.logError(ex);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }
                        errors.add(ex);
                    }
                }
            }
            // A single failure is rethrown through ErrorHelper.wrap; two or more go out together
            // as a CompositeException.
            if (errors != null) {
                if (errors.size() == 1)
                    throw ErrorHelper.wrap(errors.get(0));

                throw new CompositeException(errors);
            }
        }
    }

    public boolean addDisposable(Disposable d) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    DisposableList<Disposable> disposables = this.disposables;
                    if (disposables == null) {
                        disposables = new DisposableList<>();
                        this.disposables = disposables;
                    }
                    disposables.add(d);
                    return true;
                }
            }
        }

        d.dispose();
        return false;
    }

    @Override
    public boolean test(Disposable d) {
        return false;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            synchronized (this) {
                if (disposed) {
                    return;
                }

                disposed = true;
                DisposableList<Disposable> disposables = this.disposables;
                this.disposables = null;

                // Runs while holding the lock, so each item's dispose executes inside this
                // object's monitor.
                disposeAll(disposables);
            }
        }
    }
}
