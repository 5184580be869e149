/*
 * Callback contract with one no-argument, no-result run method.
 */
package app.render;

public interface Task {

    void run();
}
