package apptest;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start in its host: launches the launcher activity of the manifest under Robolectric
 * with the content stand-in running, lets the splash run out, and prints each screen it reaches.
 * Not matched by surefire's default includes; run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        Application app = TestSupport.setUpDevice();
        // This is the manifest's launcher activity, the same one a home screen starts.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = TestSupport.start(intent);
        TestSupport.dump(screen);
        // The loop visits at most six screens. It stops early when a screen starts nothing within
        // 45 s, or when the drawer is reached.
        for (int i = 0; i < 6; i++) {
            final Activity current = screen;
            final Intent[] next = new Intent[1];
            // the splash moves on after its ad attempts, at the latest after 40 s
            TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(current)) != null, 45000);
            if (next[0] == null) break;
            screen = TestSupport.start(next[0]);
            TestSupport.waitFor(() -> false, 3000); // lets lists load
            TestSupport.dump(screen);
            // The class is compared by its simple name, so the loop stops at the drawer, however
            // many screens it takes.
            if (screen.getClass().getSimpleName().equals("magiDrawerActivity")) break;
        }
    }
}
