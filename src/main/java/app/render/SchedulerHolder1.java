/*
 * Exposes a trampoline Scheduler and keeps single, io, and computation schedulers in holder
 * classes, each reached through a Callable supplier. A holder's scheduler is built only when its
 * holder class is first initialised, which the JVM does once and under a lock. SCHEDULER's
 * initializer runs before the static block below, because static initialisation follows textual
 * order.
 */
package app.render;

import java.util.concurrent.Callable;

public final class SchedulerHolder1 {

    /**
     * Obtained through AnimMath.requireSchedulerFromCallable with the trampoline supplier.
     */
    public static final Scheduler SCHEDULER = AnimMath.requireSchedulerFromCallable(new TrampolineSchedulerSupplier());

    public static final class SingleSchedulerHolder {
        public static final Scheduler scheduler = new SingleScheduler();
    }

    public static final class SingleSchedulerSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleSchedulerHolder.scheduler;
        }
    }

    public static final class IoSchedulerHolder {
        public static final Scheduler scheduler = new IoScheduler();
    }

    public static final class IoSchedulerSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return IoSchedulerHolder.scheduler;
        }
    }

    public static final class ComputationSchedulerHolder {
        public static final Scheduler scheduler = new ComputationScheduler();
    }

    public static final class ComputationSchedulerSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ComputationSchedulerHolder.scheduler;
        }
    }

    public static final class TrampolineSchedulerHolder {
        public static final Scheduler scheduler = new TrampolineScheduler();
    }

    public static final class TrampolineSchedulerSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return TrampolineSchedulerHolder.scheduler;
        }
    }

    static {
        // The results are discarded; only the effects of these calls matter.
        AnimMath.requireSchedulerFromCallable(new SingleSchedulerSupplier());
        AnimMath.requireSchedulerFromCallable(new IoSchedulerSupplier());
        AnimMath.requireSchedulerFromCallable(new ComputationSchedulerSupplier());
    }
}
