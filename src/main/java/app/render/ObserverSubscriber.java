/*
 * Subscribes the wrapped source when run, typically on a scheduler thread, and passes its
 * completion or error straight to downstream. dispose clears both the upstream subscription and
 * the resources holder.
 */
package app.render;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ObserverSubscriber extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {

    public final CompletableObserver downstream;
    public final CompletableSource task;

    public final SequentialDisposable resources = new SequentialDisposable();

    public ObserverSubscriber(CompletableObserver downstream, CompletableSource task) {
        this.downstream = downstream;
        this.task = task;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Downstream's onSubscribe is not called here; only the upstream Disposable is stored.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void run() {
        task.subscribe(this);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
        SequentialDisposable cor = resources;
        Objects.requireNonNull(cor);
        DisposableHelper.dispose(cor);
    }
}
