package apptest;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's MediaMuxer in the tests: writes each sample's bytes to the file in order (as
 * Robolectric's own shadow does) and keeps every file's track formats and sample tables, so the
 * host's MediaExtractor ({@link ShadowHostMediaExtractor}) can read the file back.
 */
@Implements(MediaMuxer.class)
public class ShadowHostMediaMuxer {
    /** One sample of a track: where its bytes are in the file, its time in µs and its flags. */
    public static final class Sample {
        public final long offset;
        public final int size;
        public final long timeUs;
        public final int flags;

        Sample(long offset, int size, long timeUs, int flags) {
            this.offset = offset;
            this.size = size;
            this.timeUs = timeUs;
            this.flags = flags;
        }
    }

    /** A track: the format it was added with and its samples. */
    public static final class Track {
        public final MediaFormat format;
        public final List<Sample> samples = new ArrayList<>();

        Track(MediaFormat format) {
            this.format = format;
        }
    }

    /** Tracks of every file a muxer finished, by canonical path. */
    public static final Map<String, List<Track>> FILES = new ConcurrentHashMap<>();

    private String path;
    private FileOutputStream out;
    private long written;
    private final List<Track> tracks = new ArrayList<>();

    /**
     * Canonical form, so the extractor finds this entry however the same file's path is spelled.
     * If resolving fails, the absolute path is used instead.
     */
    static String key(String path) {
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            return new File(path).getAbsolutePath();
        }
    }

    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        this.path = key(path);
        // Opens the path as given, emptying any existing file. Samples follow with no header, so
        // file offsets start at 0.
        this.out = new FileOutputStream(path);
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        tracks.add(new Track(format));
        // The index is the track's place in the list (0 for the first), which is what
        // writeSampleData expects.
        return tracks.size() - 1;
    }

    @Implementation
    protected void start() {}

    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo info) throws IOException {
        // the bytes at info.offset, whatever the buffer's position (as the native muxer reads them)
        byte[] bytes = new byte[info.size];
        // A duplicate, so the caller's position and limit stay as they were.
        ByteBuffer view = byteBuf.duplicate();
        // Limit goes before position, because setting the position first would throw when
        // info.offset lies past the current limit.
        view.limit(info.offset + info.size).position(info.offset);
        view.get(bytes);
        out.write(bytes);
        tracks.get(trackIndex).samples.add(new Sample(written, info.size, info.presentationTimeUs, info.flags));
        // Running file offset: samples of 100 and 40 bytes land at 0 and 100, leaving 140.
        written += info.size;
    }

    @Implementation
    protected void stop() throws IOException {
        out.close();
        // The map holds this muxer's own list, not a copy.
        FILES.put(path, tracks);
    }

    @Implementation
    protected void release() {}
}
