/*
 * Builds ExoPlayer media sources for a Uri, choosing DASH, SmoothStreaming, HLS or progressive
 * loading from the content type inferred from the Uri path. The constructor prepares a shared data
 * source factory, a Handler and a no-op listener, which createMediaSource attaches to every source
 * except HLS. Data source factories pass the shared bandwidth meter as transfer listener, or
 * nothing, depending on their flag.
 */
package app.player.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class MediaSourceProvider {

    /**
     * Static, so every provider and every reporting source share one bandwidth estimate.
     */
    public final static DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    public Context context;

    public NoOpPlayerListener listener;

    public DataSource.Factory dataSourceFactory;

    public Handler handler;

    public DefaultTrackSelector trackSelector;

    public MediaSourceProvider(Context context) {
        this.context = context;
        dataSourceFactory = createDataSourceFactory(true);
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one.
        this.handler = new Handler();
        this.trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
        this.listener = new NoOpPlayerListener();
    }

    /**
     * With transfer true both the default and the HTTP factory report transfers to bandwidthMeter;
     * with false they report nothing. The HTTP factory sends the given user agent string.
     */
    public final DataSource.Factory createDataSourceFactory(boolean transfer) {
        return new DefaultDataSourceFactory(context,
                transfer ? bandwidthMeter : null,
                new DefaultHttpDataSourceFactory("exo_video_view", (transfer) ? bandwidthMeter : null));
    }

    public MediaSource createMediaSource(Uri uri, String overrideExtension) {
        int type;
        // The extension argument is not consulted; the type is inferred from the uri path.
        if (TextUtils.isEmpty(null)) {
            String path = uri.getPath();
            // A Uri with no path gets type 3, the progressive branch; otherwise the library maps
            // the extension, e.g. ".mpd" to 0 and ".m3u8" to 2.
            type = path == null ? 3 : Util.inferContentType(path);
        } else {
            type = Util.inferContentType(".null");
        }

        MediaSource videoSource;

        // Cases follow ExoPlayer's content types: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other; any
        // other value throws.
        switch (type) {
            case 0: {
                // Manifests load through a non-reporting factory, while media chunks use the
                // shared factory that reports to bandwidthMeter.
                DataSource.Factory factory2 = createDataSourceFactory(false);
                DataSource.Factory dataSourceFactory = this.dataSourceFactory;
                DefaultDashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(dataSourceFactory);
                Handler manifestHandler = this.handler;
                NoOpPlayerListener manifestListener = this.listener;
                videoSource = new DashMediaSource.Factory(chunkSourceFactory, factory2).createMediaSource(uri);
                // The no-op listener receives load events on the handler's thread and discards
                // them.
                videoSource.addEventListener(manifestHandler, manifestListener);
                break;
            }
            case 1: {
                DataSource.Factory factory2 = createDataSourceFactory(false);

                DataSource.Factory dataSourceFactory = this.dataSourceFactory;

                // Same split as DASH: chunks through the reporting factory, the manifest through
                // the non-reporting one.
                DefaultSsChunkSource.Factory chunkSourceFactory = new DefaultSsChunkSource.Factory(dataSourceFactory);

                Handler mainHandler = this.handler;
                NoOpPlayerListener eventListener = this.listener;
                videoSource = new SsMediaSource.Factory(chunkSourceFactory, factory2).createMediaSource(uri);
                videoSource.addEventListener(mainHandler, eventListener);
                break;
            }
            case 2: {
                DataSource.Factory factory2 = createDataSourceFactory(false);
                // HLS uses the non-reporting factory for playlists and segments alike, and gets no
                // event listener.
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(factory2);

                // The source takes the builder's default components.
                videoSource = hlsFactory.createMediaSource(uri);
                break;
            }
            case 3: {
                DataSource.Factory dataSourceFactory = this.dataSourceFactory;
                // Progressive media uses the reporting factory with the default container
                // extractors.
                DefaultExtractorsFactory extractorsScope = new DefaultExtractorsFactory();
                Handler handler = this.handler;
                NoOpPlayerListener listener = this.listener;
                videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsScope).createMediaSource(uri);
                videoSource.addEventListener(handler, listener);
                break;
            }
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return videoSource;
    }
}
