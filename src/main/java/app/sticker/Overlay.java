/*
 * Empty marker interface; it declares no methods for implementers.
 */
package app.sticker;

public interface Overlay  {
}
