/*
 * An i_2 whose b() returns the constructor's int and whose a() does nothing.
 */
package h.a.v1;

public final class j_2 implements i_2 {
    public final int a;

    public j_2(int a) {
        this.a = a;
    }


    @Override
    public int b() {
        return a;
    }

    @Override
    public void a() {}

}
