package apptest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import server.ContentServer;

/** What every job test needs: the content stand-in, the media store, permissions, waiting. */
public final class TestSupport {
    private TestSupport() {}

    /**
     * Granted together in setUpDevice, so both the storage permissions and the per-media ones hold
     * and any of them the app checks is already granted.
     */
    public static final String[] USER_PERMISSIONS = {
        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
        "android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS"};

    /**
     * Created once and kept for the whole JVM run, so every setUpDevice call points the external
     * storage at the same folder.
     */
    private static java.nio.file.Path storage;

    /** Content server stand-in (once per JVM), media store and the permissions a user grants. */
    public static Application setUpDevice() throws Exception {
        ContentServer.start();
        FakeMediaStore.install();
        // One shared storage for the run, as on a phone: the public folders lie in the external
        // storage directory (FileProvider's external-path), at a path the app's static folders keep.
        if (storage == null) storage = RuntimeEnvironment.getTempDirectory().create("sdcard");
        // The external storage directory and the public directory are the same folder, so the
        // public folders and FileProvider's external-path resolve to one place.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage);
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(USER_PERMISSIONS);
        // the device's player knows each file's real length (the metadata reader: ShadowHostMediaMetadataRetriever)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String ms;
            try {
                // The source string is only held in DataSource's private field, so it is read by
                // reflection.
                ms = mediaInfo(DATA_SOURCE.get(source).toString(), MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // The 0 is the player's preparation delay, so a prepare finishes at once.
            return ms == null ? null : new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(Integer.parseInt(ms), 0);
        });
        return app;
    }

    /**
     * Looked up once at class load; if the field is missing, the class fails to initialise and
     * every use of TestSupport fails with it.
     */
    private static final java.lang.reflect.Field DATA_SOURCE;

    static {
        try {
            DATA_SOURCE = org.robolectric.shadows.util.DataSource.class.getDeclaredField("dataSource");
            DATA_SOURCE.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * What a device's media framework reads of a source (a path, or a file or http URI), read with
     * ffprobe: the duration in ms, or a video's width or height; null when it is no such media.
     */
    static String mediaInfo(String source, int key) {
        try {
            Uri uri = Uri.parse(source);
            // Only file URIs become a path; plain paths and http URIs go to the muxer lookup and
            // ffprobe unchanged.
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : source;
            // Files recorded by ShadowHostMediaMuxer are answered from their recorded tracks,
            // without running ffprobe.
            List<ShadowHostMediaMuxer.Track> muxed = ShadowHostMediaMuxer.FILES.get(ShadowHostMediaMuxer.key(path));
            if (muxed != null) {
                // a file the host's muxer wrote: read from its tracks, as a phone reads its own muxer's MP4
                long lastUs = 0;
                android.media.MediaFormat video = null;
                for (ShadowHostMediaMuxer.Track track : muxed) {
                    for (ShadowHostMediaMuxer.Sample sample : track.samples) lastUs = Math.max(lastUs, sample.timeUs);
                    // With several video tracks, the last one gives the width and height.
                    if (track.format.getString(android.media.MediaFormat.KEY_MIME).startsWith("video/")) video = track.format;
                }
                switch (key) {
                    case MediaMetadataRetriever.METADATA_KEY_DURATION:
                        return String.valueOf(lastUs / 1000);
                    case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                        return video == null ? null : String.valueOf(video.getInteger(android.media.MediaFormat.KEY_WIDTH));
                    case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                        return video == null ? null : String.valueOf(video.getInteger(android.media.MediaFormat.KEY_HEIGHT));
                    default:
                        return null;
                }
            }
            switch (key) {
                case MediaMetadataRetriever.METADATA_KEY_DURATION:
                    // Seconds are rounded to ms, so 2.9667 s gives "2967".
                    return String.valueOf(Math.round(duration(path) * 1000));
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    // ffprobe prints nothing when there is no video stream, and that becomes null.
                    return emptyToNull(ffprobe(path, "stream=width", "v"));
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return emptyToNull(ffprobe(path, "stream=height", "v"));
                default:
                    return null;
            }
        } catch (Exception | AssertionError e) {
            return null;
        }
    }

    /**
     * Expects a non-null string, which ffprobe always returns.
     */
    private static String emptyToNull(String s) {
        return s.isEmpty() ? null : s;
    }

    /** Runs the main looper (and so posted callbacks) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        // The timeout is wall-clock time, not the looper's clock. Each pass first runs whatever is
        // posted, then checks the condition.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                // The pause lets background threads make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up without a final check.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last idle and check, so a condition met during the final sleep still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; an intent without one throws a NullPointerException
        // here.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Runs the callbacks posted during the lifecycle steps of setup().
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity from) {
        // Robolectric removes the intent it returns, so a second call gives the one after it, or
        // null.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The program's start after setUpDevice(): the launcher, then the screen its splash opens (the drawer). */
    public static <T extends Activity> T launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // An array is used because a lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // The splash may take up to 45 s before it starts the next screen.
        if (!waitFor(() -> (next[0] = nextStarted(splash)) != null, 45000)) throw new AssertionError("splash never moved on");
        return start(next[0]);
    }

    /** Runs the host's ffmpeg (test media) and fails on an error. */
    public static void ffmpeg(String... args) throws Exception {
        // -y lets ffmpeg overwrite existing outputs without asking.
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(java.util.List.of(args));
        if (new ProcessBuilder(cmd).redirectErrorStream(true).start().waitFor() != 0) throw new AssertionError(cmd);
    }

    /** ffprobe's values of the entries (csv, one stream or format a line); streams "v" or "a" picks one kind. */
    public static String ffprobe(String path, String entries, String... streams) throws Exception {
        // csv=p=0 prints only the values, with several entries of one line separated by commas.
        java.util.List<String> cmd = new java.util.ArrayList<>(
                java.util.List.of("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0"));
        for (String s : streams) cmd.addAll(java.util.List.of("-select_streams", s));
        cmd.add(path);
        Process p = new ProcessBuilder(cmd).start();
        // The output is read before waitFor so a full pipe cannot stall ffprobe; trim drops the
        // final newline.
        String out = new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).trim();
        if (p.waitFor() != 0) throw new AssertionError(cmd);
        return out;
    }

    /** The colour at (x, y) of the video's frame at the given second, as the host's ffmpeg decodes it. */
    public static int pixel(String video, double seconds, int x, int y) throws Exception {
        // Converting to rgb24 and cropping 1x1 at (x, y) makes a decoded frame exactly 3 bytes.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i", video, "-frames:v", "1",
                "-vf", "format=rgb24,crop=1:1:" + x + ":" + y, "-f", "rawvideo", "-").start();
        byte[] rgb = p.getInputStream().readAllBytes();
        // A seek past the end gives no bytes, so this fails rather than returning a colour.
        if (p.waitFor() != 0 || rgb.length != 3) throw new AssertionError("no frame at " + seconds + " s in " + video);
        // The & 0xff turns Java's signed bytes back into 0..255.
        return android.graphics.Color.rgb(rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff);
    }

    /** The colours match but for what lossy compression changes (a few steps a channel). */
    public static void assertColor(int expected, int actual) {
        // Only red, green and blue are compared; alpha is ignored. For example, #ff0000 against
        // #f40a05 passes (differences 11, 10 and 5), while #f20000 fails (13).
        int[] shifts = {16, 8, 0};
        for (int shift : shifts) {
            if (Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) > 12) {
                throw new AssertionError(String.format("expected #%06x but was #%06x", expected & 0xffffff, actual & 0xffffff));
            }
        }
    }

    /** The media file's duration in seconds. */
    public static double duration(String path) throws Exception {
        // A format without a duration prints "N/A", and parsing that throws.
        return Double.parseDouble(ffprobe(path, "format=duration"));
    }

    /** A finger's tap on the view's centre (for views that act on touches, not clicks). */
    public static void touch(View v) {
        // Both events share the down time t; the up comes 50 ms later.
        long t = android.os.SystemClock.uptimeMillis();
        // These are the view's own coordinates; a view that was never laid out gets (0, 0).
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lays the window out at a phone size so lists create their rows. */
    public static void layOut(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exactly 720 by 1280 px, whatever the layout asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Prints a screen: class, then its visible views with ids and texts. */
    public static void dump(Activity a) {
        layOut(a);
        System.out.println("=== " + a.getClass().getName());
        dump(a.getWindow().getDecorView(), "  ");
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Only the entry name is printed, without the package or type.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // generated ids have no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            sb.append(" image=").append(((ImageView) v).getDrawable().getClass().getSimpleName());
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth first, each level indented two more spaces.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
