package h.a.v1;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.LockSupport;

/**
 * Coroutine scheduler: up to p daemon workers, at most o of them running non-blocking tasks at
 * once; a worker idle for q nanoseconds ends. Tasks wait in two shared queues by mode.
 */
public final class a implements Executor {
    public final int o;
    public final int p;
    public final long q;
    public final String r;
    public final d_2 s = new d_2();
    public final d_2 t = new d_2();

    // Guarded by this.
    private final List<Worker> workers = new ArrayList<>();
    private final ArrayDeque<Worker> parked = new ArrayDeque<>();
    private int cpuPermits;
    private volatile boolean closed;

    public a(int o, int p, long q, String r) {
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        // Permits start at o. A worker holds one only while running a task taken from s, which
        // caps concurrent non-blocking tasks at o.
        this.cpuPermits = o;
    }

    @Override
    public void execute(Runnable command) {
        j(command, l_2.g, false);
    }

    /**
     * Queues the block in the given context. A tail dispatch from one of this scheduler's workers
     * wakes no other worker: the caller takes the task when it is done.
     */
    public final void j(Runnable block, i_2 context, boolean tailDispatch) {
        long now = e_2.a.a();
        h_2 task;
        // An existing task object is reused, with its time and context overwritten instead of
        // being wrapped.
        if (block instanceof h_2) {
            task = (h_2) block;
            task.n = now;
            task.o = context;
        } else {
            task = new k_2(block, now, context);
        }
        // Context mode 1 goes to t, and every other mode goes to s.
        boolean blocking = context.b() == 1;
        // A false return from addLast, as after close, is reported as a rejection.
        if (!(blocking ? t : s).addLast(task)) {
            throw new RejectedExecutionException(r + " was terminated");
        }
        Thread current = Thread.currentThread();
        // Without this check, a worker re-queuing its own continuation would wake another worker
        // only to race it.
        if (tailDispatch && current instanceof Worker && ((Worker) current).scheduler() == this) {
            return;
        }
        signal(blocking);
    }

    private void signal(boolean blocking) {
        Worker w;
        synchronized (this) {
            // When no permit is free nobody is woken, because the worker that returns a permit
            // loops and takes the task.
            if (closed || (!blocking && cpuPermits == 0)) {
                return;
            }
            // parked is LIFO, so the most recently parked worker is woken and older ones can time
            // out.
            w = parked.pollFirst();
            if (w == null) {
                // A new worker finds the task in its own loop, so no unpark is needed. At p
                // workers the signal is dropped, and busy workers pick the task up when they loop.
                if (workers.size() < p) {
                    w = new Worker(workers.size() + 1);
                    workers.add(w);
                    w.start();
                }
                return;
            }
        }
        // This is outside the lock. An unpark that arrives before parkNanos makes that park return
        // at once, so the wake is not lost.
        LockSupport.unpark(w);
    }

    /**
     * Non-blocking work counts only while a permit is free.
     */
    private synchronized boolean hasWork() {
        return (cpuPermits > 0 && !s.isEmpty()) || !t.isEmpty();
    }

    /**
     * Stops taking tasks, wakes and waits for the workers, then runs what is still queued on the
     * calling thread.
     */
    public void close() {
        Worker[] all;
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            all = workers.toArray(new Worker[0]);
        }
        // The queues are closed before joining, so no new task can arrive while the workers
        // finish.
        s.close();
        t.close();
        for (Worker w : all) {
            // Joining itself would only wait out the timeout.
            if (w == Thread.currentThread()) {
                continue;
            }
            LockSupport.unpark(w);
            try {
                w.join(10_000L);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and waiting stops, but the tasks left in the
                // queues still run below.
                Thread.currentThread().interrupt();
                break;
            }
        }
        h_2 task;
        // s is drained before t, and t is read only once s is empty.
        while ((task = s.removeFirstOrNull()) != null || (task = t.removeFirstOrNull()) != null) {
            runSafely(task);
        }
    }

    private static void runSafely(h_2 task) {
        try {
            task.run();
        } catch (Throwable e) {
            Thread thread = Thread.currentThread();
            // A failing task goes to the thread's uncaught handler without ending the worker loop
            // or the drain in close.
            thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
        }
    }

    private final class Worker extends Thread {
        // Whether the task in hand took a CPU permit.
        private boolean cpu;

        Worker(int index) {
            super(r + "-worker-" + index);
            // Daemon workers do not keep the JVM alive.
            setDaemon(true);
        }

        a scheduler() {
            return a.this;
        }

        private h_2 poll() {
            synchronized (a.this) {
                if (cpuPermits > 0) {
                    h_2 task = s.removeFirstOrNull();
                    if (task != null) {
                        // The permit is taken under the same lock as the check, so o is never
                        // exceeded.
                        cpuPermits--;
                        cpu = true;
                        return task;
                    }
                }
            }
            // Blocking tasks need no permit.
            return t.removeFirstOrNull();
        }

        @Override
        public void run() {
            while (!closed) {
                h_2 task = poll();
                if (task != null) {
                    runSafely(task);
                    // The permit is returned even when the task threw, since runSafely catches
                    // everything.
                    if (cpu) {
                        cpu = false;
                        synchronized (a.this) {
                            cpuPermits++;
                        }
                    }
                    continue;
                }
                synchronized (a.this) {
                    // Checked under the lock, so work queued before a signal that found no parked
                    // worker is not missed.
                    if (closed || hasWork()) {
                        continue;
                    }
                    // This is listed before parking, so a signal after this point can find and
                    // wake it.
                    parked.addFirst(this);
                }
                long start = System.nanoTime();
                LockSupport.parkNanos(this, q);
                synchronized (a.this) {
                    // Still listed: nobody woke this worker.
                    if (parked.remove(this) && System.nanoTime() - start >= q && !hasWork()) {
                        // Leaving lowers the worker count, so signal can start a new worker later.
                        workers.remove(this);
                        return;
                    }
                }
            }
            synchronized (a.this) {
                // On close each worker removes itself as it ends.
                workers.remove(this);
            }
        }
    }
}
