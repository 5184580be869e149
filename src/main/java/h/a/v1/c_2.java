package h.a.v1;

import kotlinx.coroutines.scheduling.TasksKt;

/**
 * The shared scheduler (DefaultScheduler); t is its single instance, sized by the library's settings.
 */
public final class c_2 extends f_2 {

    /**
     * The private constructor keeps t the only instance. Pool sizes, keep-alive and name all come
     * from TasksKt.
     */
    public static final c_2 t = new c_2();

    private c_2() {
        super(TasksKt.CORE_POOL_SIZE, TasksKt.MAX_POOL_SIZE, TasksKt.IDLE_WORKER_KEEP_ALIVE_NS, TasksKt.DEFAULT_SCHEDULER_NAME);
    }
}
