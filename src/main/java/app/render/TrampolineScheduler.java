/*
 * Runs each scheduled task synchronously on the calling thread: the worker sleeps out the delay
 * and then runs the task, so schedule returns only after the task has finished. Every call returns
 * the already-disposed marker, so the returned handle cannot cancel anything.
 */
package app.render;

import java.util.concurrent.TimeUnit;

/**
 * Runs tasks at once on the calling thread, after sleeping out any delay.
 */
public final class TrampolineScheduler extends Scheduler {

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    public static final class TrampolineWorker extends Worker {
        public volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
            // Once the worker is disposed, later tasks are skipped without any sleep.
            if (!disposed) {
                try {
                    timeUnit.sleep(delay);
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag so callers further up can still see it; the task
                    // is not run.
                    Thread.currentThread().interrupt();
                    return DisposableHelper.DISPOSED;
                }
                runnable.run();
            }
            return DisposableHelper.DISPOSED;
        }

        @Override
        public void dispose() {
            disposed = true;
        }
    }
}
