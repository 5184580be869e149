/*
 * Singleton CoroutineDispatcher o that hands every block to c_2.t.s.j with l_2.h_4 and false.
 */
package h.a.v1;

import kotlinx.coroutines.CoroutineDispatcher;

public final class m_2 extends CoroutineDispatcher {

    public static final m_2 o = new m_2();

    @Override
    public void dispatch(kotlin.coroutines.CoroutineContext context, Runnable block) {
        c_2.t.s.j(block, l_2.h_4, false);
    }
}
