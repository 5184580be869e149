/*
 * Empty marker interface implemented by UriSource, which wraps a Uri.
 */
package app.player.source;

public interface SourceItem {

}
