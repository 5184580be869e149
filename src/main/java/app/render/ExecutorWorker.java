/*
 * Runs Runnables on one ScheduledExecutorService built from the given thread factory. Each
 * Runnable is wrapped in a ScheduledFutureTask that may be registered with a parent container.
 * scheduleTask either submits the task at once or schedules it with a delay, then hands the
 * resulting Future to the task. schedule refuses work once isShutdown is set, and dispose shuts
 * the executor down only on its first call.
 */
package app.render;

import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ExecutorWorker extends Scheduler.Worker implements Disposable {
    /**
     * Volatile, so a dispose on one thread is seen by schedule on another.
     */
    public volatile boolean isShutdown;
    public final ScheduledExecutorService executor;

    public ExecutorWorker(ThreadFactory threadFactory) {
        this.executor = ExecutorFactory.create(threadFactory);
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (this.isShutdown) {
            return DisposableHelper.DISPOSED;
        }
        // With no parent, the task is not tracked by any container.
        return scheduleTask(run, delay, unit, null);
    }

    public ScheduledFutureTask scheduleTask(Runnable run, long delay, TimeUnit unit, DisposableContainer parent) {
        Objects.requireNonNull(run, "run is null");
        ScheduledFutureTask sft = new ScheduledFutureTask(run, parent);
        // If the parent refuses the registration, the task is returned without being submitted, so
        // it never runs.
        if (parent != null && !((DisposableSet) parent).addDisposable(sft)) {
            return sft;
        }
        Future f = null;
        // A zero or negative delay goes straight to submit; a delay of -5 runs as soon as a pool
        // thread is free.
        if (delay <= 0) {
            try {
                f = this.executor.submit((Runnable) sft);
            } catch (RejectedExecutionException ex) {
                if (parent != null) {
                    ((DisposableSet) parent).test(sft);
                    throw null;
                }
                // Without a parent, the rejection is reported and f stays null.
                AnimMath.reportUnhandledError(ex);
            }
        } else {
            f = this.executor.schedule((Runnable) sft, delay, unit);
        }
        // Attaching after submission lets a cancel that arrived in between be applied to the new
        // Future.
        sft.attachFuture(f);
        return sft;
    }

    @Override
    public void dispose() {
        if (!this.isShutdown) {
            this.isShutdown = true;
            // shutdownNow drops queued tasks and attempts to stop running ones; the flag check
            // makes any repeated dispose a no-op.
            this.executor.shutdownNow();
        }
    }
}
