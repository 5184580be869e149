package app.render;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link Callable} and {@link Disposable} that runs a {@link Runnable} and can cancel
 * the {@link Future} it has been scheduled with.
 */
public final class CancellableTask extends AtomicReference<Future<?>> implements Callable<Void>, Disposable {

    /** The wrapped runnable. */
    public final Runnable task;

    /**
     * The thread that is running the task, used to decide whether cancelling
     * should interrupt it.
     */
    public Thread runner;

    /**
     * DONE and CANCELLED are sentinels compared by identity and never run. Once either is stored,
     * the state no longer changes.
     */
    public static final FutureTask<Void> DONE = new FutureTask<Void>(EmptyRunnableHolder.EMPTY_RUNNABLE, null);
    public static final FutureTask<Void> CANCELLED = new FutureTask<Void>(EmptyRunnableHolder.EMPTY_RUNNABLE, null);

    public CancellableTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void dispose() {
        Future<?> f = get();

        if (f != DONE && f != CANCELLED) {
            // compareAndSet ensures only one caller moves a live future to CANCELLED and cancels
            // it.
            if (compareAndSet(f, CANCELLED)) {
                if (f != null) {
                    // The task is not interrupted when it disposes itself from its own thread.
                    f.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    public final void setFuture(Future<?> future) {
        for (;;) {
            Future<?> f = get();
            if (f == DONE) {
                return;
            }
            // If dispose came before the future was set, the future is cancelled as soon as it
            // arrives.
            if (f == CANCELLED) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(f, future)) {
                return;
            }
        }
    }

    @Override
    public Void call() {
        runner = Thread.currentThread();
        try {
            task.run();
        } finally {
            // This is in finally so a throwing task still ends as DONE, which turns later dispose
            // and setFuture calls into no-ops.
            lazySet(DONE);
            runner = null;
        }
        return null;
    }
}
