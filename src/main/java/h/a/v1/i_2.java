/*
 * Interface with an int getter b() and a no-argument callback a().
 */
package h.a.v1;

public interface i_2 {

    int b();

    void a();
}
