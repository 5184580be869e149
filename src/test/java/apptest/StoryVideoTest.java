package apptest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import magic.video.maker.magicvideomaker.R;

@RunWith(RobolectricTestRunner.class)
public class StoryVideoTest {
    static void tick(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void explore() throws Exception {
        Application app = TestSupport.setUpDevice();
        Activity splash = TestSupport.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(splash)) != null, 45000);
        Activity drawer = TestSupport.start(next[0]);
        TestSupport.waitFor(() -> false, 1000);
        drawer.findViewById(R.id.rlstory).performClick();
        Intent story = TestSupport.nextStarted(drawer);
        assertNotNull(story);
        Activity s = TestSupport.start(story);
        TestSupport.layOut(s);
        tick(500);
        DiscreteScrollView carousel = s.findViewById(R.id.discreteScrollView);
        carousel.getChildAt(0).findViewById(R.id.click).performClick();
        Intent edit = TestSupport.nextStarted(s);
        System.out.println("EDIT " + edit + " " + edit.getExtras());
        Activity e = TestSupport.start(edit);
        TestSupport.layOut(e);
        tick(600);
        TestSupport.layOut(e);
        TestSupport.dump(e);
    }
}
