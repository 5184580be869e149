package apptest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import magic.video.maker.magicvideomaker.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The template jobs' steps: the program's start up to the drawer, screen changes as the system does them, taps. */
final class TemplateSteps {
    /**
     * Controllers of the screens started by start(), keyed by activity, so next() and back() can
     * move them through their lifecycle.
     */
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    /** Launcher → splash → drawer with its home lists loaded (after TestSupport.setUpDevice()). */
    Activity toDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash gets up to 45 s to start the drawer.
        Activity drawer = start(started(splash, 45000));
        // At least one trending row means the home lists have loaded.
        list(drawer, R.id.rvTrending, 1);
        return drawer;
    }

    /** Puts n camera photos into the device's MediaStore. */
    static void addPhotos(int n) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "photo" + i + ".jpg");
            // Each photo gets its own width (120, 160, …) and colour, so no two files are the
            // same.
            Bitmap b = Bitmap.createBitmap(120 + 40 * i, 160, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(60 * i, 120, 200));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f, "image/jpeg");
        }
    }

    /** In the photo picker, taps grid photos one by one and crops each it lets through, as the user would. */
    void pick(Activity picker, int... photos) throws Exception {
        for (int p : photos) crop(picker, p, false);
    }

    /** Taps a grid photo; if the crop screen opens, takes its crop tab or its whole image on a blurred fill. */
    void crop(Activity picker, int photo, boolean fullImage) throws Exception {
        // a second per photo, as a user takes (the crop screen names its file by the second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(picker, list(picker, R.id.recycleFolderRight, 1), photo, R.id.mView1);
        Intent intent = TestSupport.nextStarted(picker);
        if (intent == null) return; // the picker refused it
        Activity crop = start(intent);
        if (fullImage) {
            crop.findViewById(R.id.txtFullImg).performClick();
            SeekBar blur = crop.findViewById(R.id.seekBlur1);
            blur.setProgress(20);
            // setProgress alone does not call onStopTrackingTouch, so it is called by hand.
            shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
            ImageView fill = crop.findViewById(R.id.imgCrop1);
            // The blurred fill appears later; await() moves the clock until it does, for up to 5
            // s.
            assertTrue(await(() -> fill.getDrawable() != null, 5000));
        }
        crop.findViewById(R.id.btnDone).performClick();
        back(crop, picker);
    }

    /** Creates and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The caller's T must be the class the intent names; any other type fails with
        // ClassCastException where the result is used.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity and makes it visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.put(c.get(), c);
        // Idled so work posted during startup runs before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The screen the given one started (pausing and stopping it, as the system would). */
    <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = TestSupport.nextStarted(from);
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        ActivityController<? extends Activity> c = screens.get(from);
        // A screen not started through start() has no controller and is left alone, and a
        // finishing screen is not paused or stopped here.
        if (c != null && !from.isFinishing()) c.pause().stop();
        return start(intent);
    }

    /** A finished screen hands its result to the one below, which resumes. */
    void back(Activity finished, Activity below) {
        assertTrue(finished.getClass().getSimpleName() + " still open", finished.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(below).getNextStartedActivityForResult();
        ActivityController<? extends Activity> c = screens.get(finished);
        // The order is as on a device: the finishing screen pauses, the result arrives, the one
        // below resumes, and only then is the finished one stopped and destroyed. Both screens
        // must have come from start(), or the lookups give null.
        c.pause();
        if (request != null) {
            shadowOf(below).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        screens.get(below).restart().start().resume();
        c.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like TestSupport.waitFor, but the main looper's clock follows the real one, so delayed
     * callbacks (the makers' 250 ms queue drainers) run.
     */
    static boolean await(BooleanSupplier condition, long timeoutMs) {
        long start = System.currentTimeMillis(), last = start;
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            if (now - start > timeoutMs) return false;
            // Moves the looper by the real time since the last pass, at least 1 ms, so a 250 ms
            // delay comes due after about 250 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up as if timed out.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** The activity the given one started, once it did. */
    static Intent started(Activity from, long timeoutMs) {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda; the test fails here rather than getting
        // null.
        assertTrue("nothing started from " + from.getClass().getSimpleName(),
                await(() -> (next[0] = TestSupport.nextStarted(from)) != null, timeoutMs));
        return next[0];
    }

    /** The list once its adapter holds at least n rows, laid out so its rows exist. */
    static RecyclerView list(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        assertTrue(a.getClass().getSimpleName() + " list not filled", await(
                () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n, 20000));
        TestSupport.layOut(a);
        return rv;
    }

    /** Taps the view with the id in row pos (or the row itself for id 0). */
    static void tap(Activity a, RecyclerView rv, int pos, int id) {
        // Scrolled and laid out first, because findViewHolderForAdapterPosition has no holder for
        // a row that is not laid out.
        rv.scrollToPosition(pos);
        TestSupport.layOut(a);
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        // Runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
