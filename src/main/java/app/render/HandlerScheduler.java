/*
 * Runs tasks on an Android Handler, either posted directly through schedule or through workers
 * that can cancel everything they posted in one call. Each task is wrapped in a ScheduledRunnable,
 * which passes any throwable from the task to AnimMath.onError and can remove its own pending
 * post. Workers tag their messages with themselves as the message object, so dispose can clear all
 * of a worker's messages at once.
 */
package app.render;

import android.os.Handler;
import android.os.Message;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 基于Handler的调度器
 *
 */
public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        final ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        // TimeUnit.toMillis truncates, so delays under one millisecond are posted with a delay of
        // 0.
        handler.postDelayed(scheduled, unit.toMillis(delay));

        return scheduled;
    }

    public static final class HandlerWorker extends Worker {
        public final Handler    handler;
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (unit == null) throw new NullPointerException("unit == null");

            // Once disposed, nothing is posted and the shared DISPOSED marker is returned instead
            // of a new handle.
            if (disposed) {
                return DisposableHelper.DISPOSED;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            // Message.obtain makes the wrapper the message callback, and obj set to this is the
            // token that dispose later passes to removeCallbacksAndMessages.
            Message message = Message.obtain(handler, scheduled);
            message.obj = this;

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return DisposableHelper.DISPOSED;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler  handler;
        public final Runnable runnable;

        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Only this wrapper's pending posts are removed; a run that has already started is not
            // interrupted.
            disposed = true;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                AnimMath.onError(t);
            }
        }
    }
}
