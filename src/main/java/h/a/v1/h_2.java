/*
 * Runnable base with a long n and an i_2 o. The no-argument constructor sets them to 0 and l_2.g.
 */
package h.a.v1;

public abstract class h_2 implements Runnable {

    public long n;

    public i_2 o;

    public h_2() {
        n = 0L;
        o = l_2.g;
    }

    public h_2(long n, i_2 o) {
        this.n = n;
        this.o = o;
    }
}
