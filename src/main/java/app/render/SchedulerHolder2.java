/*
 * Holds the main-thread Scheduler, a HandlerScheduler over a Handler on the main Looper, created
 * when this class initialises. A null scheduler or any throwable during creation is passed through
 * ErrorHelper.wrap and thrown, which fails class initialisation.
 */
package app.render;

import android.os.Handler;
import android.os.Looper;

public final class SchedulerHolder2 {

    public static final Scheduler SCHEDULER;

    public static final class MainSchedulerHolder {
        public static final Scheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    static {
        Scheduler s;
        try {
            s = MainSchedulerHolder.mainScheduler;
            if (s == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            throw ErrorHelper.wrap(ex);
        }
        SCHEDULER = s;
    }
}
