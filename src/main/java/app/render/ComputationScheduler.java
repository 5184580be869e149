package app.render;

/**
 * Runs each worker's tasks on its own daemon thread named "RxComputationThreadPool-n".
 */
public final class ComputationScheduler extends Scheduler {

    public final NamedThreadFactory threadFactory = new NamedThreadFactory("RxComputationThreadPool");

    @Override
    public Worker createWorker() {
        // Makes a new worker for each call, all from the one thread factory.
        return new ExecutorWorker(threadFactory);
    }
}
