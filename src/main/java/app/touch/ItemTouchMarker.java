/*
 * An empty interface with no methods, implemented only as a type.
 */
package app.touch;

public interface ItemTouchMarker {
}
