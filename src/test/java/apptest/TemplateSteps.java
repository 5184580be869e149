package apptest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The template jobs' steps: the program's start up to the drawer, screen changes as the system does them, taps. */
final class TemplateSteps {
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    /** Launcher → splash → drawer with its home lists loaded (after TestSupport.setUpDevice()). */
    Activity toDrawer() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(splash)) != null, 45000));
        Activity drawer = start(next[0]);
        list(drawer, magic.video.maker.magicvideomaker.R.id.rvTrending, 1);
        return drawer;
    }

    /** Creates and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.put(c.get(), c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The screen the given one started (pausing and stopping it, as the system would). */
    <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = TestSupport.nextStarted(from);
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        ActivityController<? extends Activity> c = screens.get(from);
        if (c != null && !from.isFinishing()) c.pause().stop();
        return start(intent);
    }

    /** A finished screen hands its result to the one below, which resumes. */
    void back(Activity finished, Activity below) {
        assertTrue(finished.getClass().getSimpleName() + " still open", finished.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(below).getNextStartedActivityForResult();
        ActivityController<? extends Activity> c = screens.get(finished);
        c.pause();
        if (request != null) {
            shadowOf(below).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        screens.get(below).restart().start().resume();
        c.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list once its adapter holds at least n rows, laid out so its rows exist. */
    static RecyclerView list(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        assertTrue(a.getClass().getSimpleName() + " list not filled", TestSupport.waitFor(
                () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n, 20000));
        TestSupport.layOut(a);
        return rv;
    }

    /** Taps the view with the id in row pos (or the row itself for id 0). */
    static void tap(Activity a, RecyclerView rv, int pos, int id) {
        rv.scrollToPosition(pos);
        TestSupport.layOut(a);
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
