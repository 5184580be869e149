package app.player.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import d.l.a.b.b1.f_2;
import d.l.a.b.c1.e_2;
import d.l.a.b.f1.l0.h_2;
import d.l.a.b.f1.m0.i_2;
import d.l.a.b.f1.r;
import d.l.a.b.f1.t;
import d.l.a.b.f1.w;
import d.l.a.b.j1.j_2;
import d.l.a.b.j1.o_2;
import d.l.a.b.j1.q_2;
import d.l.a.b.j1.s;
import d.l.a.b.k1.z;

public class MediaSourceProvider {

    /**
     * Static, so every provider and every data source created with transfer enabled report to the
     * same meter, and bandwidth estimates are pooled across instances.
     */
    public final static o_2 bandwidthMeter = new o_2();

    public Context context;

    public NoOpPlayerListener listener;

    public j_2.a dataSourceFactory;

    public Handler handler;

    public d.l.a.b.h1.c_2 trackSelector;

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the calling thread's
     * looper and throws otherwise.
     */
    public MediaSourceProvider(Context context) {
        this.context = context;
        dataSourceFactory = createDataSourceFactory(true);
        this.handler = new Handler();
        this.trackSelector = new d.l.a.b.h1.c_2(new d.l.a.b.h1.a.d_2(bandwidthMeter));
        this.listener = new NoOpPlayerListener();
    }

    /**
     * When transfer is true the bandwidth meter is attached to both the outer factory and the
     * inner one; when false neither reports transfers. "exo_video_view" is the name handed to the
     * inner factory.
     */
    public final j_2.a createDataSourceFactory(boolean transfer) {
        return new q_2(context,
                transfer ? bandwidthMeter : null,
                new s("exo_video_view", (transfer) ? bandwidthMeter : null));
    }

    public w createMediaSource(Uri uri, String overrideExtension) {
        int type;
        // The extension argument is not consulted; the type is inferred from the uri path.
        if (TextUtils.isEmpty(null)) {
            String path = uri.getPath();
            // A null path falls back to type 3, the progressive source, instead of going through
            // inference.
            type = path == null ? 3 : z.v(path);
        } else {
            type = z.v(".null");
        }

        w videoSource;

        // Cases 0 to 3 select DASH, SmoothStreaming, HLS and progressive sources in turn. Any
        // other inferred value reaches the default case and throws.
        switch (type) {
            case 0: {
                // The manifest is fetched through a factory with no bandwidth meter, while media
                // chunks use the shared metered factory, so only segment downloads affect
                // bandwidth estimates.
                j_2.a factory2 = createDataSourceFactory(false);
                j_2.a dataSourceFactory = this.dataSourceFactory;
                h_2.a chunkSourceFactory = new h_2.a(dataSourceFactory);
                Handler manifestHandler = this.handler;
                NoOpPlayerListener manifestListener = this.listener;
                videoSource = new DashMediaSource(
                        uri,
                        factory2,
                        chunkSourceFactory,
                        manifestHandler,
                        manifestListener);
                break;
            }
            case 1: {
                j_2.a factory2 = createDataSourceFactory(false);

                j_2.a dataSourceFactory = this.dataSourceFactory;

                d.l.a.b.f1.n0.b_2.a chunkSourceFactory = new d.l.a.b.f1.n0.b_2.a(dataSourceFactory);

                Handler mainHandler = this.handler;
                NoOpPlayerListener eventListener = this.listener;
                videoSource = new SsMediaSource(uri, factory2, chunkSourceFactory, mainHandler, eventListener);
                break;
            }
            case 2: {
                // HLS loads both playlists and segments through the unmetered factory, so HLS
                // traffic never reaches the shared meter.
                j_2.a factory2 = createDataSourceFactory(false);
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(factory2);

                i_2 extractorFactory = hlsFactory.a_4;
                d.l.a.b.f1.m0.j_2 playlistParserFactory = hlsFactory.b;
                r compositeSequenceableLoaderFactory = hlsFactory.e;
                f_2 drmSessionManager = hlsFactory.f;
                d.l.a.b.j1.z loadErrorHandlingPolicy = hlsFactory.g;
                d.l.a.b.f1.m0.t.h_2 playlistTrackerHelper = hlsFactory.c;

                // The tracker is built from the same extractor factory and load-error policy that
                // are passed to the source below, so both apply the same error handling.
                d.l.a.b.f1.m0.t.c_2 trackerFactory = new d.l.a.b.f1.m0.t.c_2(extractorFactory, loadErrorHandlingPolicy, playlistTrackerHelper);
                int metadataType = hlsFactory.h;

                // The source takes the builder's default components field by field. The two false
                // flags and the two trailing nulls are passed as positional constructor arguments.
                videoSource = new HlsMediaSource(uri,
                        extractorFactory,
                        playlistParserFactory,
                        compositeSequenceableLoaderFactory,
                        drmSessionManager,
                        loadErrorHandlingPolicy,
                        trackerFactory,
                        false,
                        metadataType,
                        false,
                        null,
                        null);
                break;
            }
            // Also reached when the uri has no path.
            case 3: {
                j_2.a dataSourceFactory = this.dataSourceFactory;
                e_2 extractorsScope = new e_2();
                Handler handler = this.handler;
                NoOpPlayerListener listener = this.listener;
                videoSource = new t(uri, dataSourceFactory, extractorsScope,handler, listener);
                break;
            }
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return videoSource;
    }
}
