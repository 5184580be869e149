/*
 * Builds scheduled executors with exactly one core thread, so each worker's tasks run one after
 * another on threads from the given factory.
 */
package app.render;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Single-thread scheduled executors for scheduler workers.
 */
public final class ExecutorFactory {

    public static ScheduledExecutorService create(ThreadFactory threadFactory) {
        return Executors.newScheduledThreadPool(1, threadFactory);
    }
}
