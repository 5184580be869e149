/*
 * Wraps a Uri as a SourceItem in a public, mutable field.
 */
package app.player.source;

import android.net.Uri;

public class UriSource implements SourceItem {

    public Uri uri;

    public UriSource(Uri uri) {
        this.uri = uri;
    }

}
