package h.a.v1;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Ring buffer of 128 task slots; indices are masked with 0x7f.
 */
public final class n_2 {

    public static final AtomicReferenceFieldUpdater a = AtomicReferenceFieldUpdater.newUpdater(n_2.class, Object.class, "lastScheduledTask");

    private volatile Object lastScheduledTask;

    private volatile int producerIndex;
    private volatile int consumerIndex;
    private volatile int blockingTasksInBuffer;

    public static final AtomicIntegerFieldUpdater b = AtomicIntegerFieldUpdater.newUpdater(n_2.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater c = AtomicIntegerFieldUpdater.newUpdater(n_2.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater d = AtomicIntegerFieldUpdater.newUpdater(n_2.class, "blockingTasksInBuffer");

    /**
     * Length must stay 128 to match the 0x7f mask. Indices keep growing and are reduced only by
     * masking.
     */
    public final AtomicReferenceArray<h_2> e = new AtomicReferenceArray<>(128);

    /**
     * Returns null if the task was queued, or the task itself if the buffer is full.
     */
    public final h_2 a(h_2 task) {
        // Reports full at 127 queued tasks, so at most 127 of the 128 slots hold work at once.
        if (this.b() == 127) {
            return task;
        }
        boolean isBlocking = task.o.b() == 1;
        if (isBlocking) {
            // Counted before the task becomes visible, so a consumer's decrement can never run
            // ahead of this increment.
            d.incrementAndGet(this);
        }
        int index = b.get(this) & 0x7f;
        // Wait until a consumer has cleared the slot
        while (e.get(index) != null) {
            Thread.yield();
        }
        // The slot is filled before producerIndex advances, so a consumer that sees the new index
        // finds the task in place.
        e.lazySet(index, task);
        b.incrementAndGet(this);
        return null;
    }

    /**
     * Takes the next task, or returns null if the buffer is empty.
     */
    public final h_2 c() {
        while (true) {
            int next = c.get(this);
            // Empty when the indices are equal. Using subtraction keeps this correct after the
            // ints wrap past overflow.
            if (next - b.get(this) == 0) {
                return null;
            }
            int index = next & 0x7f;
            // Several consumers may race here, and only the one whose CAS wins takes the slot.
            if (c.compareAndSet(this, next, next + 1)) {
                h_2 ret = e.getAndSet(index, null);
                // A null slot means d() already took this task, so loop and try the next index.
                if (ret != null) {
                    boolean isBlocking = ret.o.b() == 1;
                    if (isBlocking) {
                        d.decrementAndGet(this);
                    }
                    return ret;
                }
            }
        }
    }

    /**
     * The two reads are not atomic together, so the size is approximate under concurrent use.
     */
    public final int b() {
        return b.get(this) - c.get(this);
    }

    /**
     * Removes the task at the given index if its blocking mode matches.
     */
    public final h_2 d(int index, boolean blockingOnly) {
        // Callers may pass an unmasked index. For example, 130 & 0x7f = 2.
        int slot = index & 0x7f;
        h_2 value = e.get(slot);
        // The CAS makes sure only one of d() and c() gets the task. consumerIndex is left alone,
        // so c() later finds null and moves on.
        if (value != null && (value.o.b() == 1) == blockingOnly && e.compareAndSet(slot, value, null)) {
            // Only blocking tasks were counted, so only they are subtracted.
            if (blockingOnly) d.decrementAndGet(this);
            return value;
        }
        return null;
    }


}
