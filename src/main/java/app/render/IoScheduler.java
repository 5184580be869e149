package app.render;

/**
 * Runs each worker's tasks on its own daemon thread named "RxCachedThreadScheduler-n".
 */
public final class IoScheduler extends Scheduler {

    public final NamedThreadFactory threadFactory = new NamedThreadFactory("RxCachedThreadScheduler");

    @Override
    public Worker createWorker() {
        // Makes a new worker for each call, all from the one thread factory.
        return new ExecutorWorker(threadFactory);
    }
}
