/*
 * Seeds the folders that My Creations reads with short sample videos, each also recorded in the
 * media store. It then checks the tab lists, the hand-off to the share screen, deletion and the
 * empty-tab create buttons. video copies one generated clip, so each file is a real 1 s mp4 with a
 * chosen modification time, and that time sets the list order. names switches the tab and reads
 * its visible rows, while delete confirms a row's dialog and idles past the removal animation.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import app.render.AnimMath;
import app.render.StorageConstants;
import app.ui.input.FileUtils;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.Story_Activity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSelectSongsActivity;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import magic.video.maker.magicvideomaker.MagicEffectActivity;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import talvano.magimagicactivity.magiMagicActivityShare;
import talvano.magimagicactivity.magiMagicMainActivity;
import talvano.magimagicactivity.magiMagicMyCreationActivity;

/** My Creations lists the saved videos of each kind, opens one for sharing, deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    /**
     * The clip is generated on first use and reused while the class stays loaded, so ffmpeg runs
     * once for every test in the class.
     */
    private static File sample;

    /** Launcher → splash → the drawer it opens. */
    static Activity openDrawer() throws Exception {
        TestSupport.setUpDevice();
        return TestSupport.launch();
    }

    /** A 1 s mp4 in the folder, dated `time`, in the media store as the share screen records it. */
    static File video(Activity activity, String dir, String name, long time) throws Exception {
        if (sample == null) {
            sample = File.createTempFile("creation", ".mp4");
            // The lavfi testsrc source gives 64x64 frames at 10 fps for 1 s.
            TestSupport.ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x64:rate=10:duration=1", "-pix_fmt", "yuv420p", sample.getPath());
        }
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.copy(sample.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The modification time sets the list order, newest first: boo_new at now-1000 comes
        // before boo_old at now-60000.
        f.setLastModified(time);
        FileUtils.insertVideoRecord(activity, f.getPath());
        return f;
    }

    static magiMagicMyCreationActivity openCreations(Activity drawer) throws Exception {
        drawer.findViewById(R.id.llMyCreation).performClick();
        Intent i = TestSupport.nextStarted(drawer);
        assertEquals(magiMagicMyCreationActivity.class.getName(), i.getComponent().getClassName());
        magiMagicMyCreationActivity a = TestSupport.start(i);
        TestSupport.layOut(a);
        return a;
    }

    /** Taps a tab and returns the names its list shows, top to bottom. */
    static String names(magiMagicMyCreationActivity a, int tab, int list) {
        a.findViewById(tab).performClick();
        TestSupport.layOut(a);
        RecyclerView rv = a.findViewById(list);
        // A hidden list counts as empty, so an empty tab reads as "".
        if (rv.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Names show without the extension, so boo_new.mp4 reads as boo_new.
            sb.append(i == 0 ? "" : ",").append(((TextView) rv.getChildAt(i).findViewById(R.id.txtName)).getText());
        }
        return sb.toString();
    }

    static int rows(String path) {
        // The query counts media-store video rows whose _data column equals the path.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[] {path}, null)) {
            return c.getCount();
        }
    }

    /** Confirms the delete dialog the row's delete icon opens. */
    static void delete(RecyclerView rv, int row) {
        rv.getChildAt(row).findViewById(R.id.imgdelete).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.findViewById(R.id.tv_delete).performClick();
        // Confirming closes the dialog as well as deleting.
        assertFalse(d.isShowing());
        // lets the removal animation end
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void browsePlayDelete() throws Exception {
        Activity drawer = openDrawer();
        long now = System.currentTimeMillis();
        String boo = FileUtils.vidMasterDir.getPath();
        File older = video(drawer, boo, "boo_old.mp4", now - 60000);
        File newer = video(drawer, boo, "boo_new.mp4", now - 1000);
        video(drawer, StorageConstants.dirPath, "grid_one.mp4", now);
        File gone = video(drawer, boo, "boo_gone.mp4", now);
        // boo_gone keeps its media-store record but has no file, and the Booo tab must leave it
        // out.
        gone.delete();

        magiMagicMyCreationActivity a = openCreations(drawer);
        assertEquals("boo_new,boo_old", names(a, R.id.txtBooo, R.id.recyleViewBooo));
        RecyclerView rv = a.findViewById(R.id.recyleViewBooo);
        // The 1 s clip shows its duration as 00:01.
        assertEquals("00:01", ((TextView) rv.getChildAt(0).findViewById(R.id.txtDuration)).getText().toString());
        assertEquals("", names(a, R.id.txtMagical, R.id.recyleViewMagical));
        assertEquals("", names(a, R.id.txtLyrical, R.id.recyleViewLyrical));
        assertEquals("", names(a, R.id.txtMagi, R.id.recyleViewMagi));
        assertEquals("grid_one", names(a, R.id.txtGrid, R.id.recyleViewGrid));
        // The Grid tab has a row, so its empty-state layout stays hidden.
        assertTrue(a.findViewById(R.id.llNoDataGrid).getVisibility() != View.VISIBLE);

        // tap → share screen with the file
        names(a, R.id.txtBooo, R.id.recyleViewBooo);
        rv.getChildAt(0).findViewById(R.id.viewItems).performClick();
        Intent share = TestSupport.nextStarted(a);
        assertEquals(magiMagicActivityShare.class.getName(), share.getComponent().getClassName());
        // The share screen receives the file path in EXTRA_TEXT.
        assertEquals(newer.getPath(), share.getStringExtra(Intent.EXTRA_TEXT));

        // delete → confirm: file gone, scan asked for, row dropped by the scan, list shrinks
        delete(rv, 0);
        assertFalse(newer.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(newer.getPath()));
        // runScanner carries out the scan requested above; only after it are the media-store rows
        // checked.
        FakeMediaStore.runScanner();
        assertEquals(0, rows(newer.getPath()));
        assertEquals(1, rows(older.getPath()));
        TestSupport.layOut(a);
        assertEquals(1, rv.getChildCount());
        assertEquals("boo_old", ((TextView) rv.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
    }

    /** Each tab's own adapter deletes through its own listeners; MVBit/.Crop stays out of the MVBit tab. */
    @Test
    public void deleteFromEveryTab() throws Exception {
        Activity drawer = openDrawer();
        long now = System.currentTimeMillis();
        String[] dirs = {FileUtils.appDir.getPath(), AnimMath.effect1Category, magiAppUtil.getMagicEffectDir(),
                StorageConstants.dirPath};
        // The tabs line up with dirs by index: the file seeded in dirs[i] must appear in the tab
        // at tabs[i].
        int[][] tabs = {{R.id.txtMagical, R.id.recyleViewMagical}, {R.id.txtLyrical, R.id.recyleViewLyrical},
                {R.id.txtMagi, R.id.recyleViewMagi}, {R.id.txtGrid, R.id.recyleViewGrid}};
        File[] files = new File[dirs.length];
        // Times fall a second per index, though each tab holds just its one file.
        for (int i = 0; i < dirs.length; i++) files[i] = video(drawer, dirs[i], "tab" + i + ".mp4", now - i * 1000);
        // The file in cropDir must not show up: every tab below must list exactly its one tab
        // file.
        video(drawer, FileUtils.cropDir.getPath(), "cropped.mp4", now);

        magiMagicMyCreationActivity a = openCreations(drawer);
        for (int i = 0; i < dirs.length; i++) {
            assertEquals("tab" + i, names(a, tabs[i][0], tabs[i][1]));
            delete(a.findViewById(tabs[i][1]), 0);
            assertFalse(files[i].exists());
            TestSupport.layOut(a);
            // After the delete, the tab's list has no rows left.
            assertEquals(0, ((RecyclerView) a.findViewById(tabs[i][1])).getChildCount());
        }
    }

    /** An empty tab shows its create-now button, and the button opens that tab's maker. */
    @Test
    public void emptyTabsStartTheirMaker() throws Exception {
        Activity drawer = openDrawer();
        // Each case gives the tab, its empty-state layout, its create-now button and the activity
        // the button must start.
        Object[][] cases = {
            {R.id.txtMagical, R.id.llNoDataMagical, R.id.txtCreateNowMagical, magiMagicMainActivity.class},
            {R.id.txtLyrical, R.id.llNoDataLyrical, R.id.txtCreateNowLyrical, MagiSelectSongsActivity.class},
            {R.id.txtMagi, R.id.llNoDataMagi, R.id.txtCreateNowMagi, MagicEffectActivity.class},
            {R.id.txtGrid, R.id.llNoDataGrid, R.id.txtCreateNowGrid, Story_Activity.class}};
        for (Object[] c : cases) {
            // A fresh My Creations screen is opened for each case, and the drawer started it each
            // time.
            magiMagicMyCreationActivity a = openCreations(drawer);
            a.findViewById((Integer) c[0]).performClick();
            TestSupport.layOut(a);
            assertEquals(View.VISIBLE, a.findViewById((Integer) c[1]).getVisibility());
            View button = a.findViewById((Integer) c[2]);
            // isShown also requires every parent to be visible, so the button must really be on
            // screen, not just set visible.
            assertTrue(button.isShown());
            button.performClick();
            Intent next = TestSupport.nextStarted(a);
            assertNotNull(next);
            assertEquals(((Class<?>) c[3]).getName(), next.getComponent().getClassName());
        }
    }
}
