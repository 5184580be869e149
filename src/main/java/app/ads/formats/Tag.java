/*
 * Declares an empty marker interface with no methods.
 */
package app.ads.formats;

public interface Tag {
}
