package app.render;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The inherited counter numbers the threads from 1. Every thread is a daemon, so these threads
 * never keep the process alive.
 */
public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {

    public final String name;

    public final int priority;

    public final boolean nonBlocking;

    /**
     * Creates a thread factory with the given prefix and normal priority.
     * @param prefix the prefix of the thread names (a serial number is appended to the name afterwards)
     */
    public NamedThreadFactory(String prefix) {
        this.name = prefix;
        this.priority = Thread.NORM_PRIORITY;
        this.nonBlocking = false;
    }

    /**
     * Creates a thread factory with the given prefix and priority.
     * @param prefix the prefix of the thread names (a serial number is appended to the name afterwards)
     * @param priority the priority of the created threads between {@link Thread#MIN_PRIORITY} and {@link Thread#MAX_PRIORITY}, inclusive
     */
    public NamedThreadFactory(String prefix, int priority) {
        this.name = prefix;
        this.priority = priority;
        this.nonBlocking = false;
    }

    /**
     * Creates a thread factory with the given prefix, priority and non-blocking behavior;
     * @param prefix the prefix of the thread names (a serial number is appended to the name afterwards)
     * @param priority the priority of the created threads between {@link Thread#MIN_PRIORITY} and {@link Thread#MAX_PRIORITY}, inclusive
     * @param nonBlocking Creates NamedThread instances if true, Thread otherwise
     */
    public NamedThreadFactory(String prefix, int priority, boolean nonBlocking) {
        this.name = prefix;
        this.priority = priority;
        this.nonBlocking = nonBlocking;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Example: prefix "Render" gives "Render-1", then "Render-2". The increment is atomic, so
        // concurrent calls never share a number.
        String newName = name + '-' + incrementAndGet();
        // NamedThread adds nothing beyond Thread; it only makes these threads recognisable by
        // type.
        Thread t = nonBlocking ? new NamedThread(r, newName) : new Thread(r, newName);
        // Thread.setPriority throws IllegalArgumentException for values outside
        // MIN_PRIORITY..MAX_PRIORITY.
        t.setPriority(priority);
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + name + "]";
    }

    public static final class NamedThread extends Thread {

        public NamedThread(Runnable run, String name) {
            super(run, name);
        }
    }
}
