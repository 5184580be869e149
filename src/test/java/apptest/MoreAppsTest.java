/*
 * Opens the more-apps screen from the drawer and checks that it lists the server's four apps in a
 * three-column grid. It then checks that tapping an app starts a view intent for its store page,
 * with a market: URI by default and with the web URL when only an http handler exists.
 * openMoreApps waits for the adapter, because the list is filled asynchronously. row then reads
 * bound row views by adapter position once a layout pass has run.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talvano.magimagicactivity.magiMagicMoreAppActivity;

/** Drawer "More apps" shows the publisher's apps from the server; a tap opens the store. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    static magiMagicMoreAppActivity openMoreApps() throws Exception {
        TestSupport.setUpDevice();
        magiDrawerActivity drawer = TestSupport.launch();
        drawer.findViewById(R.id.llMoreApp).performClick();
        Intent i = TestSupport.nextStarted(drawer);
        assertEquals(magiMagicMoreAppActivity.class.getName(), i.getComponent().getClassName());
        magiMagicMoreAppActivity more = TestSupport.start(i);
        // appAdapter stays null until the server's list arrives, up to 10 s.
        assertTrue(TestSupport.waitFor(() -> more.appAdapter != null, 10000));
        TestSupport.layOut(more);
        return more;
    }

    static View row(magiMagicMoreAppActivity more, int position) {
        // findViewHolderForAdapterPosition gives null for a row not bound yet, so this relies on
        // the layout pass in openMoreApps having bound the row.
        return more.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridShowsServedAppsAndTapOpensMarket() throws Exception {
        magiMagicMoreAppActivity more = openMoreApps();
        assertEquals(3, ((GridLayoutManager) more.recyclerView.getLayoutManager()).getSpanCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < more.appAdapter.getItemCount(); i++) {
            names.add(((TextView) row(more, i).findViewById(R.id.txtName)).getText().toString());
        }
        assertEquals(Arrays.asList("Photo Collage", "Music Player", "Voice Recorder", "Video Cutter"), names);
        // The not-found text stays hidden when the list has apps.
        assertEquals(View.GONE, more.findViewById(R.id.txtNotFound).getVisibility());

        row(more, 1).performClick();
        Intent market = TestSupport.nextStarted(more);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Row 1 is the second served app, whose package id ends the market URI.
        assertEquals(Uri.parse("market://details?id=com.example.music"), market.getData());
    }

    /** No store app on the device: the tap falls back to the web store page. */
    @Test
    public void withoutStoreAppTapOpensWebStore() throws Exception {
        magiMagicMoreAppActivity more = openMoreApps();
        Application app = (Application) more.getApplicationContext();
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.example.cutter");
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        // Only an activity accepting http VIEW intents is registered. checkActivities(true) makes
        // startActivity throw when nothing resolves, so the market URI fails and the screen must
        // fall back to the http store URL.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, http);
        shadowOf(app).checkActivities(true);

        row(more, 3).performClick();
        // Row 3, the fourth app, must open the http page for its own package id.
        assertEquals(web, TestSupport.nextStarted(more).getData());
    }
}
