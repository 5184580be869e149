package h.a.v1;

import kotlinx.coroutines.DebugStringsKt;

/**
 * Wraps a Runnable as a task and notifies its context once it has run.
 */
public final class k_2 extends h_2 {

    public final Runnable p;

    public k_2(Runnable p, long l, i_2 i_) {
        super(l, i_);
        this.p = p;
    }

    @Override
    public void run() {
        // The finally block calls o.a() even when the wrapped runnable throws, so completion is
        // always signalled.
        try {
            p.run();
        } finally {
            o.a();
        }
    }

    @Override
    public String toString() {
        // Shows the runnable, then the time n, then the context o.
        return new StringBuilder("Task[").append(DebugStringsKt.getClassSimpleName(p)).append('@').append(DebugStringsKt.getHexAddress(p))
                .append(", ").append(n).append(", ")
                .append(o).append(']').toString();
    }
}
