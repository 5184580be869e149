/*
 * Wraps a Runnable for executor use and tracks its lifecycle in three atomic slots: slot 0 holds
 * the parent container, slot 1 the executor's Future or a marker, and slot 2 the thread running
 * the task. When the task ends, normally or by throwing, slots 0 and 1 are moved to finishedMarker
 * by compare-and-set. Because of this, a Future attached later is ignored and the parent's test is
 * invoked at most once. attachFuture honours cancel markers that got there first by cancelling the
 * Future it receives.
 */
package app.render;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ScheduledFutureTask extends AtomicReferenceArray<Object> implements Runnable, Callable<Object>, Disposable {
    public static final Object doneMarker = new Object();
    public static final Object cancelledMarker = new Object();
    public static final Object interruptedMarker = new Object();
    public static final Object finishedMarker = new Object();
    public final Runnable task;

    public ScheduledFutureTask(Runnable task, DisposableContainer parent) {
        // Three slots: parent, Future or marker, running thread.
        super(3);
        this.task = task;
        // The parent may be null.
        lazySet(0, parent);
    }

    public void attachFuture(Future<?> f) {
        Object o;
        // Retries when another thread changed slot 1 between the read and the compare-and-set.
        do {
            o = get(1);
            if (o == finishedMarker) {
                return;
            }
            if (o == cancelledMarker) {
                // Cancelled without interrupting.
                f.cancel(false);
                return;
            } else if (o == interruptedMarker) {
                // Cancelled with an interrupt of the running thread.
                f.cancel(true);
                return;
            }
        } while (!compareAndSet(1, o, f));
    }

    @Override
    public Object call() {
        // Lets the task be submitted as a Callable; the result is always null.
        run();
        return null;
    }

    @Override
    public void dispose() {
        throw new UnsupportedOperationException("Method not decompiled: p000.i95.mo244a():void");
    }

    @Override
    public void run() {
        // Slot 2 holds the running thread only while task.run executes; both exit paths clear it.
        lazySet(2, Thread.currentThread());
        try {
            this.task.run();
        } catch (Throwable th) {
            Log.d("LIBRARYERROR", "i95--" + th.getMessage());
            lazySet(2, null);
            Object o = get(0);
            // The parent's test is called only if slot 0 held a non-null value other than
            // doneMarker and this thread won the swap to finishedMarker.
            if (!(o == doneMarker || !compareAndSet(0, o, finishedMarker) || o == null)) {
                ((DisposableContainer) o).test(this);
            }
            Object o2 = get(1);
            // Cancel markers are left in place so the cancellation stays visible.
            if (o2 != cancelledMarker && o2 != interruptedMarker && !compareAndSet(1, o2, finishedMarker)) {
                get(1);
            }
            // Rethrown after the bookkeeping so the executor still sees the failure.
            throw th;
        }
        lazySet(2, null);
        Object o = get(0);
        if (!(o == doneMarker || !compareAndSet(0, o, finishedMarker) || o == null)) {
            ((DisposableContainer) o).test(this);
        }
        Object o3 = get(1);
        if (o3 != cancelledMarker && o3 != interruptedMarker) {
            compareAndSet(1, o3, finishedMarker);
        }
        get(1);
    }
}
