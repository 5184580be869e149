/*
 * Abstract source of a long value; e_2 returns System.nanoTime().
 */
package h.a.v1;

public abstract class g_2 {
    public abstract long a();
}
