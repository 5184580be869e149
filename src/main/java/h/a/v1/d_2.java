/*
 * Lock-free queue of h_2 tasks, created with its single-consumer flag set to false.
 */
package h.a.v1;

public final class d_2 extends kotlinx.coroutines.internal.LockFreeTaskQueue<h_2> {

    public d_2() {
        super(false);
    }
}
