/*
 * Delivers a completable's terminal signal to downstream on the given scheduler. onError stores
 * the error, and both terminal calls schedule this object, whose run delivers the stored error or
 * completion. The scheduled task replaces the upstream Disposable in this reference, so dispose
 * cancels whichever one is current.
 */
package app.render;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnCompletableObserver
    extends AtomicReference<Disposable>
    implements CompletableObserver, Disposable, Runnable {

    public final CompletableObserver downstream;

    public final Scheduler scheduler;

    public Throwable error;

    public ObserveOnCompletableObserver(CompletableObserver downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Downstream sees onSubscribe only for the first upstream; setOnce disposes any later one.
        if (DisposableHelper.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        DisposableHelper.replace(this, scheduler.scheduleNow(this));
    }

    @Override
    public void onComplete() {
        DisposableHelper.replace(this, scheduler.scheduleNow(this));
    }

    @Override
    public void run() {
        // The error is cleared before delivery so this observer does not keep holding it.
        Throwable ex = error;
        if (ex != null) {
            error = null;
            downstream.onError(ex);
        } else {
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
