/*
 * Drives magiListDesignSlideshowActivity under Robolectric. open() starts the drawer, then the
 * screen, waits for four feed rows and lays them out. The tests then click rows, tabs, the retry
 * banner and bottom-bar icons, checking each next intent with TestSupport.nextStarted and
 * sometimes starting it. Clicks often go to a parent or grandparent of the found text, since the
 * container is the clickable view. The static magiDrawerActivity.mvBaseUrl and PlaybackFlags.level
 * are shared with the app and read or changed by the tests.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.media.util.PlaybackFlags;
import java.io.File;
import magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiDrawerActivity;
import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;
import magic.video.maker.magicvideomaker.magiMyVideoActivity2;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;
import magic.video.maker.magicvideomaker.magiladyload.magiAllProductsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The second effect home (magiListDesignSlideshowActivity), started by its intent after the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SlideshowEffectHomeTest {

    /**
     * Returns the screen with exactly four items and a laid-out list, or fails the assertion after
     * 10 s.
     */
    static magiListDesignSlideshowActivity open() throws Exception {
        Application app = TestSupport.setUpDevice();
        // the drawer sets the content base URL (magiDrawerActivity.mvBaseUrl) the screen's feed hangs on
        TestSupport.start(new Intent(app, magiDrawerActivity.class));
        magiListDesignSlideshowActivity a = TestSupport.start(new Intent(app, magiListDesignSlideshowActivity.class));
        assertTrue(TestSupport.waitFor(() -> a.items.size() == 4, 10000));
        // Laying out creates the RecyclerView's child rows that the tests search and click.
        TestSupport.layOut(a);
        return a;
    }

    /**
     * Depth-first, returns the first view in child order whose text equals the string character
     * for character, or null if none does. Callers that click the result assume it exists.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Bottom bar icon i: 0 home, 1 my videos, 2 rate, 3 settings. */
    static View barIcon(magiListDesignSlideshowActivity a, int i) {
        // Each bar slot is a group whose first child is the icon.
        return ((ViewGroup) a.bottomMenuLayout.getChildAt(i)).getChildAt(0);
    }

    @Test
    public void listsEffectsAndOpensPreview() throws Exception {
        magiListDesignSlideshowActivity a = open();
        // the stand-in's effects, an ad slot after the second
        assertEquals("magic_hearts", a.items.get(0).sourceLink);
        assertEquals("gold_sparkle", a.items.get(1).sourceLink);
        assertEquals("ad", a.items.get(2).sourceLink);
        assertEquals("snow_fall", a.items.get(3).sourceLink);
        RecyclerView list = (RecyclerView) a.listContainer.getChildAt(0);
        // The ad slot counts as one of the four child rows.
        assertEquals(4, list.getChildCount());
        assertNotNull(withText(list, "#Gold Sparkle"));
        assertNotNull(withText(list, "#Snow Fall"));

        // locked ("lock" is not "1"): the watch-ads / no-thanks dialog, and the preview opens
        ((View) withText(list, "#Magic Hearts").getParent().getParent()).performClick();
        // The intent is recorded at click time, even though the dialog is shown as well.
        Intent preview = TestSupport.nextStarted(a);
        assertEquals(MagicalPreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("magic_hearts", preview.getStringExtra("source_link"));
        assertEquals("Magic Hearts", preview.getStringExtra("name"));
        // The like count is not fixed, so it is compared with the row's own value.
        assertEquals(a.items.get(0).likeCount, preview.getStringExtra("like"));
        assertEquals("Sweet Love", preview.getStringExtra("music"));
        assertTrue(a.dialog.isShowing());
        ViewGroup dialogRoot = a.dialog.findViewById(R.id.layoutRoot);
        // children: panel, title, watch ads, no thanks
        assertEquals("Magic Hearts", ((TextView) dialogRoot.getChildAt(1)).getText().toString());
        // "Watch ads" closes the dialog, clears the field and starts the same preview again.
        dialogRoot.getChildAt(2).performClick();
        assertNull(a.dialog);
        assertEquals("magic_hearts", TestSupport.nextStarted(a).getStringExtra("source_link"));

        Activity shown = TestSupport.start(preview);
        assertEquals("Magic Hearts", ((TextView) shown.findViewById(R.id.txtName)).getText().toString());

        // unlocked ("1"): straight to the preview
        int dialogs = ShadowDialog.getShownDialogs().size();
        ((View) withText(list, "#Snow Fall").getParent().getParent()).performClick();
        assertEquals("snow_fall", TestSupport.nextStarted(a).getStringExtra("source_link"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // "no thanks" only closes the dialog
        ((View) withText(list, "#Magic Hearts").getParent().getParent()).performClick();
        // The reference is kept because the activity clears its field when the dialog closes.
        android.app.Dialog dialog = a.dialog;
        ((ViewGroup) dialog.findViewById(R.id.layoutRoot)).getChildAt(3).performClick();
        assertFalse(dialog.isShowing());
        assertNull(a.dialog);
    }

    @Test
    public void tabsHighlightAndReload() throws Exception {
        magiListDesignSlideshowActivity a = open();
        TextView trending = (TextView) withText(a.topCard, "Trending");
        ((View) trending.getParent()).performClick();
        // The tab click empties the list at once, before the reload.
        assertEquals(0, a.items.size());
        // Trending sets level 2, and Most Like sets 3.
        assertEquals(2, PlaybackFlags.level);
        // The chosen tab turns white while the others stay dark grey.
        assertEquals(0xffffffff, trending.getCurrentTextColor());
        assertEquals(0xff282828, ((TextView) withText(a.topCard, "Today")).getCurrentTextColor());
        // cleared, then the feed again: the same four rows, no duplicates
        assertTrue(TestSupport.waitFor(() -> a.items.size() == 4, 10000));
        // The extra 500 ms would reveal a second load appending duplicate rows.
        TestSupport.waitFor(() -> false, 500);
        assertEquals(4, a.items.size());
        ((View) withText(a.topCard, "Most Like").getParent()).performClick();
        assertEquals(3, PlaybackFlags.level);
        assertTrue(TestSupport.waitFor(() -> a.items.size() == 4, 10000));
    }

    @Test
    public void emptyFeedShowsRetryBanner() throws Exception {
        magiListDesignSlideshowActivity a = open();
        String base = magiDrawerActivity.mvBaseUrl;
        // The URL is restored before the retry, so the retry loads the normal feed again.
        magiDrawerActivity.mvBaseUrl = base + "/empty"; // a server answering "success":0
        ((View) withText(a.topCard, "Today").getParent()).performClick();
        assertTrue(TestSupport.waitFor(() -> a.noInternetLayout.getVisibility() == View.VISIBLE, 10000));
        assertEquals(0, a.items.size());
        magiDrawerActivity.mvBaseUrl = base;
        // The banner itself is the retry control.
        a.noInternetLayout.performClick();
        assertTrue(TestSupport.waitFor(() -> a.items.size() == 4, 10000));
        // After a successful load the banner is hidden as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, a.noInternetLayout.getVisibility());
    }

    @Test
    public void myVideosOpensASavedVideo() throws Exception {
        magiListDesignSlideshowActivity a = open();
        File mp4 = new File(magiAppUtil.getMagicEffectDir(), "effect_test.mp4");
        // ffmpeg writes a one-second 64x64 test video at 10 fps into the effect directory that My
        // Videos lists.
        TestSupport.ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x64:rate=10:duration=1", "-pix_fmt", "yuv420p", mp4.getPath());

        TestSupport.touch(barIcon(a, 1));
        Intent mine = TestSupport.nextStarted(a);
        assertEquals(magiMyVideoActivity2.class.getName(), mine.getComponent().getClassName());
        magiMyVideoActivity2 m = TestSupport.start(mine);
        // newest first
        assertTrue(TestSupport.waitFor(() -> !m.videoItems.isEmpty(), 5000));
        // The file made above must be first in the list.
        assertEquals(mp4.getAbsolutePath(), m.videoItems.get(0).sourceLink);
        TestSupport.layOut(m);
        RecyclerView grid = m.findViewById(R.id.rvMyVideo);
        // Clicking the first grid cell opens the encoder screen with that file's path.
        grid.getChildAt(0).performClick();
        Intent open = TestSupport.nextStarted(m);
        assertEquals(magiSaveActivityMediaEncoder.class.getName(), open.getComponent().getClassName());
        assertEquals(mp4.getAbsolutePath(), open.getStringExtra("KEY_LINK_VIDEO"));
        Activity encoder = TestSupport.start(open);
        // An encoder that is not finishing has accepted the link it was given.
        assertFalse(encoder.isFinishing());
    }

    @Test
    public void rateAndSettings() throws Exception {
        magiListDesignSlideshowActivity a = open();
        TestSupport.touch(barIcon(a, 2));
        Intent rate = TestSupport.nextStarted(a);
        assertEquals(magiAllProductsActivity.class.getName(), rate.getComponent().getClassName());
        Activity products = TestSupport.start(rate);
        // The RATE button opens the app's store page, built from its package name.
        withText(products.getWindow().getDecorView(), "RATE").performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(),
                TestSupport.nextStarted(products).getDataString());

        TestSupport.touch(barIcon(a, 3));
        assertEquals(View.VISIBLE, a.settingsLayout.getVisibility());
        // Settings hides the list as INVISIBLE, while returning home hides settings as GONE.
        assertEquals(View.INVISIBLE, a.listContainer.getVisibility());
        ((View) withText(a.settingsLayout, "PRIVACY POLICY").getParent()).performClick();
        Intent privacy = TestSupport.nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy.example/privacy", privacy.getDataString());
        ((View) withText(a.settingsLayout, "Review App").getParent()).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(),
                TestSupport.nextStarted(a).getDataString());

        TestSupport.touch(barIcon(a, 0));
        assertEquals(View.VISIBLE, a.listContainer.getVisibility());
        // Home restores the list and removes the settings panel from layout.
        assertEquals(View.GONE, a.settingsLayout.getVisibility());
    }
}
