/*
 * Exercises the online template screens against the local content server. The first test browses
 * the MVBit home and a category, opens a template's preview player, then downloads and shares its
 * video. The second points the preview at a video the server lacks and checks that the download
 * fails without sharing or saving. The third follows the drawer's category strip into the status
 * templates. The expected names, categories and bytes follow the content server's data, and texts
 * reads one label from each laid-out row.
 */
package apptest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.input.FileUtils;
import com.google.android.exoplayer2.Player;
import java.io.File;
import java.nio.file.Files;
import magic.video.maker.magicvideomaker.MagicStatusMVTheme2Activity;
import magic.video.maker.magicvideomaker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;
import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.magiMagicPreviewActivity;

/** Browse the online templates, preview one, download its video and share it. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePreviewTest {
    /**
     * Keeps the screen controllers so that next can pause and stop the screen it leaves.
     */
    private final TemplateSteps steps = new TemplateSteps();

    /** The texts of one view id across the list's rows, each followed by ';'. */
    static String texts(RecyclerView rv, int id) {
        StringBuilder sb = new StringBuilder();
        // getChildCount counts only rows that are laid out, so callers first wait with
        // TemplateSteps.list, which also lays the screen out.
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Every text gets a trailing ';', so two rows read "A;B;" and an empty list reads "".
            sb.append(((TextView) rv.getChildAt(i).findViewById(id)).getText()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void browseMvbitCategoryPreviewAndShare() throws Exception {
        TestSupport.setUpDevice();
        Activity drawer = steps.toDrawer();
        drawer.findViewById(R.id.rlMabit).performClick();
        Activity main = steps.next(drawer);
        RecyclerView categories = TemplateSteps.list(main, R.id.rvCategory, 3);
        // Categories appear in the order the server's data gives them.
        assertEquals("Trending;Love;Birthday;", texts(categories, R.id.txtCategory));
        assertEquals("Love Heart;Smile Please;Rose Day;", texts(TemplateSteps.list(main, R.id.rvTrending, 3), R.id.txtName));

        // Id 0 taps the whole category row; row 1 is "Love".
        TemplateSteps.tap(main, categories, 1, 0);
        Activity theme = steps.next(main);
        assertEquals("Love", ((TextView) theme.findViewById(R.id.txtCatName)).getText().toString());
        RecyclerView themes = TemplateSteps.list(theme, R.id.rvCatWise, 2);
        // Only two of the three trending templates belong to Love.
        assertEquals("Love Heart;Rose Day;", texts(themes, R.id.txtName));
        // the MVBit home below keeps its own trending grid
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rvTrending)).getAdapter().getItemCount());

        // Row 1 of the Love list is "Rose Day".
        TemplateSteps.tap(theme, themes, 1, R.id.imgThumb);
        magiMagicPreviewActivity preview = steps.next(theme);
        // The server's port is known only at run time, so the expected address is built here.
        String url = "http://127.0.0.1:" + ContentServer.port() + "/mvbit/videos/rose_day.mp4";
        assertEquals(Uri.parse(url), preview.player.getCurrentMediaItem().playbackProperties.uri);
        assertEquals(Player.REPEAT_MODE_ONE, preview.player.getRepeatMode());
        // await moves the looper clock along with real time, so the player's delayed callbacks run
        // until it reaches the ready state.
        assertTrue(TemplateSteps.await(() -> preview.player.getPlaybackState() == Player.STATE_READY, 10000));

        // Share starts the download, and the dialog stays open while it runs.
        preview.findViewById(R.id.imgSharemagic).performClick();
        assertTrue(preview.downloadDialog.isShowing());
        // Once the download completes, a chooser wrapping an ACTION_SEND is started.
        Intent chooser = TemplateSteps.started(preview, 10000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "MagicalVideo/rose_day.mp4");
        // The content Uri maps the external storage root to "external", matching the storage
        // folder that setUpDevice set up.
        assertEquals(Uri.parse("content://magic.video.maker.magicvideomaker.fileprovider/external/"
                + "Download/MagicalVideo/rose_day.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The saved file must match the server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(ContentServer.dataDir(), "mvbit/videos/rose_day.mp4").toPath()),
                Files.readAllBytes(saved.toPath()));
        // name and size (progress divisor) come from the tapped template's fields
        assertEquals("Rose Day", ((TextView) preview.downloadDialogView.findViewById(R.id.txtVideoName)).getText());
        // After the download, the progress reads 100 % and the dialog is dismissed.
        assertEquals("100 %", preview.progressText.getText().toString());
        assertFalse(preview.downloadDialog.isShowing());
    }

    @Test
    public void missingVideoTakesTheDownloadErrorPath() throws Exception {
        TestSupport.setUpDevice();
        // what a template tap puts on the application, for a video the server does not have
        magiMagicMyApplication app = magiMagicMyApplication.instance;
        // The tap normally stores the video address in title, the zip address in shareText and the
        // display name in searchQuery; here they are set by hand.
        app.title = "http://127.0.0.1:" + ContentServer.port() + "/mvbit/videos/gone.mp4";
        app.shareText = "http://127.0.0.1:" + ContentServer.port() + "/mvbit/zips/gone.zip";
        app.searchQuery = "Gone";
        // Starting the preview directly skips browsing, because no template in the list points at
        // this missing file.
        magiMagicPreviewActivity preview = steps.start(new Intent(app, magiMagicPreviewActivity.class));
        preview.findViewById(R.id.imgSharemagic).performClick();
        // A failed download closes the dialog; the wait ends as soon as it is no longer showing.
        assertTrue(TemplateSteps.await(() -> !preview.downloadDialog.isShowing(), 10000));
        // The failure path starts no chooser and leaves no partial file in the download folder.
        assertEquals(null, TestSupport.nextStarted(preview));
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "MagicalVideo/gone.mp4").exists());
    }

    @Test
    public void homeCategoryStripListsItsTemplatesForTheStatusMaker() throws Exception {
        TestSupport.setUpDevice();
        Activity drawer = steps.toDrawer();
        // The drawer strip must hold at least five categories before row 0 is tapped.
        RecyclerView strip = TemplateSteps.list(drawer, R.id.rvCategory, 5);
        TemplateSteps.tap(drawer, strip, 0, 0); // "Birthday" (sorted by cate_sequance)
        MagicStatusMVTheme2Activity theme = steps.next(drawer);
        assertEquals("Birthday", ((TextView) theme.findViewById(R.id.txtCatName)).getText().toString());
        RecyclerView themes = TemplateSteps.list(theme, R.id.rvCatWise, 2);
        assertEquals("Happy Birthday Cake;Smile Please;", texts(themes, R.id.txtName));
        TemplateSteps.tap(theme, themes, 0, R.id.imgThumb);
        magiMagicPreviewActivity preview = steps.next(theme);
        // The same FileUtils.count value of 1 is expected as on the trending path in
        // StatusTemplateVideoTest.
        assertEquals(1, FileUtils.count);
        // Status templates stream from the server's status folder, not from mvbit.
        assertEquals(Uri.parse("http://127.0.0.1:" + ContentServer.port() + "/status/videos/happy_birthday_cake.mp4"),
                preview.player.getCurrentMediaItem().playbackProperties.uri);
    }
}
