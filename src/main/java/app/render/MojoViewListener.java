/*
 * Empty marker interface with no methods.
 */
package app.render;

public interface MojoViewListener {
}
