/*
 * Runs the wrapped task synchronously inside subscribe, after handing the observer a disposable.
 * It reports completion or the thrown error only if the observer has not disposed by then, and
 * errors are also logged.
 */
package app.render;

import android.util.Log;

import app.util.ErrorUtils;

public final class SafeCompletableTask implements CompletableSource {
    public final Task task;

    public SafeCompletableTask(Task task) {
        this.task = task;
    }

    @Override
    public void subscribe(CompletableObserver observer) {
        DisposableHolder d = new DisposableHolder(EmptyRunnableHolder.EMPTY_RUNNABLE);
        observer.onSubscribe(d);

        try {
            task.run();

            if (!d.isDisposed()) {
                observer.onComplete();
            }
        } catch (Throwable ex) {
            Log.d("LIBRARYERROR", " -- " + ex.getMessage());
            ErrorUtils.logError(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            }
        }
    }
}
