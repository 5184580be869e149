package app.render;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    static {
        // The result of this conversion is discarded; only the system property lookup runs.
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));
    }

    /**
     * A fresh worker is made for each call and is disposed together with the returned handle.
     */
    public Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        Worker createWorker = createWorker();
        // The worker is created before the null check, so a null runnable still creates a worker.
        Objects.requireNonNull(runnable, "run is null");
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnable, createWorker);
        createWorker.schedule(scheduledRunnable, delay, timeUnit);
        return scheduledRunnable;
    }
    public abstract Worker createWorker();

    /**
     * Runs scheduled tasks and can be disposed.
     */
    public static abstract class Worker implements Disposable {
        public abstract Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit);
    }

    /**
     * Schedule to run as soon as possible.
     * <p>
     * Same as {@code schedule(runnable, 0, NANOSECONDS)}
     */
    public Disposable scheduleNow(Runnable runnable) {
        return schedule(runnable, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Wraps a Runnable and tracks the thread currently running it.
     */
    public static final class ScheduledRunnable implements Disposable, Runnable {

        public final Runnable task;

        public final Worker worker;

        public Thread runner;

        public ScheduledRunnable(Runnable task, Worker worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public void run() {
            // runner is set so that dispose() can tell when it is called from inside the task's
            // own thread.
            runner = Thread.currentThread();
            try {
                task.run();
            } finally {
                // The worker is always disposed after the task finishes, even when the task
                // throws.
                dispose();
                runner = null;
            }
        }

        // disposed from its own thread: shut the executor down instead of disposing the worker
        @Override
        public void dispose() {
            // From its own thread an ExecutorWorker gets shutdown() instead of dispose(), so the
            // running task is not interrupted; the disposed flag keeps the shutdown to a single
            // call.
            if (runner == Thread.currentThread() && worker instanceof ExecutorWorker) {
                ExecutorWorker ew = (ExecutorWorker) worker;
                if (!ew.isShutdown) {
                    ew.isShutdown = true;
                    ew.executor.shutdown();
                }
            } else {
                worker.dispose();
            }
        }
    }
}
