/*
 * A g_2 whose a() returns System.nanoTime(), shared through the singleton e_2.a.
 */
package h.a.v1;

public final class e_2 extends g_2 {

    public static final e_2 a = new e_2();

    @Override
    public long a() {
        return System.nanoTime();
    }
}
