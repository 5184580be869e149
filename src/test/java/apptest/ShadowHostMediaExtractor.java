/*
 * setDataSource turns one of three kinds of source into a list of Tracks, whose samples are byte
 * ranges into the single array data. The read methods then walk the selected track with that
 * track's cursor in next. setDataSource must come first, then selectTrack. Until a track is
 * selected, or after its last sample, current() gives null, so reads, times and flags report -1
 * and advance reports false. Only one track index is held as selected at a time.
 */
package apptest;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's MediaExtractor in the tests. It reads the files the host's muxer wrote ({@link
 * ShadowHostMediaMuxer}), PCM WAV files, and songs the host's ffmpeg decodes (mp3, m4a …) as PCM;
 * other content fails as a device fails on an unknown container. As on Android 5+, a read sets the
 * buffer's position and limit to the sample.
 */
@Implements(MediaExtractor.class)
public class ShadowHostMediaExtractor {
    /**
     * For 16-bit stereo this is 1024 frames per sample, which at 44100 Hz is about 23219 µs.
     */
    private static final int WAV_SAMPLE_BYTES = 4096;

    /**
     * For a song decoded by ffmpeg this holds the PCM output instead of the file, so sample
     * offsets always index whichever bytes were kept last.
     */
    private byte[] data = new byte[0];
    private final List<ShadowHostMediaMuxer.Track> tracks = new ArrayList<>();
    /**
     * next[i] is the index of track i's next sample; it is sized once the tracks are known.
     */
    private int[] next = new int[0];
    /**
     * -1 means no track is selected.
     */
    private int selected = -1;

    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected void setDataSource(String path) throws IOException {
        data = Files.readAllBytes(Paths.get(path));
        // The path is canonicalized the same way the muxer stored it, so a relative or differently
        // spelled path still finds the muxed tables.
        List<ShadowHostMediaMuxer.Track> muxed = ShadowHostMediaMuxer.FILES.get(ShadowHostMediaMuxer.key(path));
        if (muxed != null) {
            for (ShadowHostMediaMuxer.Track t : muxed) {
                tracks.add(withLength(t));
            }
        } else if (data.length > 44 && new String(data, 0, 4).equals("RIFF") && new String(data, 8, 4).equals("WAVE")) {
            tracks.add(wavTrack());
        } else {
            // Anything else is handed to ffmpeg; a failure surfaces as an IOException.
            tracks.add(decodedTrack(path));
        }
        next = new int[tracks.size()];
    }

    /** The muxed format plus what a container reports: duration and largest sample. */
    private static ShadowHostMediaMuxer.Track withLength(ShadowHostMediaMuxer.Track t) {
        // The format is copied, so the duration and size set here never change the muxer's stored
        // format.
        MediaFormat f = new MediaFormat(t.format);
        int max = 0;
        for (ShadowHostMediaMuxer.Sample s : t.samples) {
            max = Math.max(max, s.size);
        }
        int n = t.samples.size();
        // The duration is the last sample's time plus the gap before it. For samples at 0, 33333
        // and 66666 µs this gives 66666 + 33333 = 99999. An empty track gives 0, and a single
        // sample gives its own time.
        long last = n == 0 ? 0 : t.samples.get(n - 1).timeUs;
        long step = n < 2 ? 0 : last - t.samples.get(n - 2).timeUs;
        f.setLong(MediaFormat.KEY_DURATION, last + step);
        f.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, max);
        ShadowHostMediaMuxer.Track copy = new ShadowHostMediaMuxer.Track(f);
        copy.samples.addAll(t.samples);
        return copy;
    }

    /** A song in another container (mp3, m4a …): its first audio stream decoded by the host's ffmpeg to 16-bit PCM. */
    private ShadowHostMediaMuxer.Track decodedTrack(String path) throws IOException {
        try {
            // ffprobe's first line is "rate,channels", so format[0] is the rate and format[1] the
            // channel count, in that order in the call below.
            String[] format = TestSupport.ffprobe(path, "stream=sample_rate,channels", "a").split("\\R")[0].split(",");
            Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-map", "0:a:0", "-f", "s16le", "-acodec", "pcm_s16le", "-")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // stdout is drained before waitFor, so a large song cannot stall ffmpeg on a full
            // pipe. The PCM replaces data, so the track starts at offset 0.
            data = p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) throw new IOException("ffmpeg failed");
            return pcmTrack(0, data.length, Integer.parseInt(format[1].trim()), Integer.parseInt(format[0].trim()), 16);
        } catch (Exception | AssertionError e) {
            throw new IOException("Failed to instantiate extractor.", e);
        }
    }

    /** The WAV file's data chunk as one audio/raw track. */
    private ShadowHostMediaMuxer.Track wavTrack() {
        // RIFF fields are little-endian.
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // These defaults apply when no "fmt " chunk precedes the data chunk.
        int channels = 1;
        int rate = 8000;
        int bits = 16;
        // Chunks begin after the 12-byte RIFF header.
        int pos = 12;
        while (pos + 8 <= data.length) {
            String id = new String(data, pos, 4);
            int len = b.getInt(pos + 4);
            if (id.equals("fmt ")) {
                // Within the fmt chunk, channels sit 10 bytes from the chunk start, the rate 12
                // bytes in and bits per sample 22 bytes in, past the 8-byte chunk header.
                channels = b.getShort(pos + 10);
                rate = b.getInt(pos + 12);
                bits = b.getShort(pos + 22);
            } else if (id.equals("data")) {
                break;
            }
            pos += 8 + len;
        }
        // The end is clamped to the file length, so a truncated file still yields the bytes it
        // has.
        int start = pos + 8;
        return pcmTrack(start, Math.min(data.length, start + b.getInt(pos + 4)), channels, rate, bits);
    }

    /** One audio/raw track over data[start, end), cut into samples of WAV_SAMPLE_BYTES. */
    private ShadowHostMediaMuxer.Track pcmTrack(int start, int end, int channels, int rate, int bits) {
        // 16-bit stereo gives 2 * 16 / 8 = 4 bytes per frame.
        int frameBytes = channels * bits / 8;
        MediaFormat f = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, rate, channels);
        ShadowHostMediaMuxer.Track t = new ShadowHostMediaMuxer.Track(f);
        for (int off = start; off < end; off += WAV_SAMPLE_BYTES) {
            // Whole frames are counted first, and the long multiply avoids int overflow. At 44100
            // Hz with 4-byte frames, offset 8192 is 2048 frames, or 2048 * 1000000 / 44100 = 46439
            // µs.
            long timeUs = (off - start) / frameBytes * 1_000_000L / rate;
            // The last sample may be shorter than WAV_SAMPLE_BYTES, and every PCM sample is marked
            // sync.
            t.samples.add(new ShadowHostMediaMuxer.Sample(off, Math.min(WAV_SAMPLE_BYTES, end - off), timeUs, MediaExtractor.SAMPLE_FLAG_SYNC));
        }
        f.setLong(MediaFormat.KEY_DURATION, (end - start) / frameBytes * 1_000_000L / rate);
        f.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, WAV_SAMPLE_BYTES);
        return t;
    }

    @Implementation
    protected int getTrackCount() {
        return tracks.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        // The stored format object itself is returned, so a caller's changes show in later calls.
        return tracks.get(index).format;
    }

    @Implementation
    protected void selectTrack(int index) {
        // a track selected again is read from its start
        selected = index;
        // Selecting another track replaces the previous selection but leaves that track's cursor
        // where it was.
        next[index] = 0;
    }

    @Implementation
    protected void unselectTrack(int index) {
        if (selected == index) {
            selected = -1;
        }
    }

    private ShadowHostMediaMuxer.Sample current() {
        if (selected < 0 || next[selected] >= tracks.get(selected).samples.size()) {
            return null;
        }
        return tracks.get(selected).samples.get(next[selected]);
    }

    @Implementation
    protected int readSampleData(ByteBuffer byteBuf, int offset) {
        ShadowHostMediaMuxer.Sample s = current();
        if (s == null) {
            return -1;
        }
        // The check uses capacity, not remaining, because the buffer is cleared before the write.
        if (s.size > byteBuf.capacity() - offset) {
            throw new IllegalArgumentException("sample of " + s.size + " bytes does not fit");
        }
        // Clearing drops the caller's old limit. After the put, position and limit frame exactly
        // the sample, e.g. offset 0 and size 4096 give position 0 and limit 4096.
        byteBuf.clear();
        byteBuf.position(offset);
        byteBuf.put(data, (int) s.offset, s.size);
        byteBuf.limit(offset + s.size).position(offset);
        return s.size;
    }

    @Implementation
    protected long getSampleTime() {
        ShadowHostMediaMuxer.Sample s = current();
        return s == null ? -1 : s.timeUs;
    }

    @Implementation
    protected int getSampleFlags() {
        ShadowHostMediaMuxer.Sample s = current();
        // Only the sync bit is reported, so any other flag the muxer recorded is dropped.
        return s == null ? -1 : s.flags & MediaExtractor.SAMPLE_FLAG_SYNC;
    }

    @Implementation
    protected boolean advance() {
        // At the end the cursor does not move. Otherwise the result says whether another sample
        // follows.
        if (current() == null) {
            return false;
        }
        next[selected]++;
        return current() != null;
    }

    @Implementation
    protected void release() {}
}
