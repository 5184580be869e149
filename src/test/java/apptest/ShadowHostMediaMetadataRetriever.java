package apptest;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The device's MediaMetadataRetriever in the tests: the metadata is read from the media itself
 * ({@link TestSupport#mediaInfo}), as a device reads it.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowHostMediaMetadataRetriever extends ShadowMediaMetadataRetriever {
    private String source;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        // super keeps Robolectric's own source handling, and only the metadata lookup is replaced.
        super.setDataSource(path);
        source = path;
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        super.setDataSource(context, uri);
        // A Uri source is kept in its string form for mediaInfo.
        source = uri.toString();
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        // This returns null before any source is set. Otherwise each key is read from the media by
        // mediaInfo.
        return source == null ? null : TestSupport.mediaInfo(source, keyCode);
    }
}
