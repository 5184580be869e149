/*
 * ExecutorCoroutineDispatcher that stores its four constructor values and builds one a from them.
 * dispatch passes each block to s.j with l_2.g and false. getExecutor returns s, and close closes
 * s.
 */
package h.a.v1;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public class f_2 extends ExecutorCoroutineDispatcher {
    public final String r;
    public a s;

    public f_2(int o, int p, long q, String r) {
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = new a(o, p, q, r);
    }
    public final int o;
    public final int p;
    public final long q;

    @Override
    public void dispatch(kotlin.coroutines.CoroutineContext context, Runnable block) {
        s.j(block, l_2.g, false);
    }

    @Override
    public java.util.concurrent.Executor getExecutor() {
        return s;
    }

    @Override
    public void close() {
        s.close();
    }
}
