/*
 * Member-less type that TouchGestureHandler casts to a concrete listener before use.
 */
package app.render;

public interface GestureCallback {
}
