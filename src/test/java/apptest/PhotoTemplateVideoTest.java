/*
 * Drives the template flow under Robolectric: drawer, MVBit home, a trending template's preview,
 * then the maker and its photo picker, ending with the rendered video's share screen. One
 * TemplateSteps instance carries the test through each screen: next picks up the activity a click
 * launched, start brings one up from an Intent, and back returns to an earlier one. The main test
 * checks the crop size, the MP4's folder, name, duration and media scan, and the share intents.
 * The other two check that the picker holds to the template's photo count and that it opens with
 * no photos on the device.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import server.ContentServer;
import org.robolectric.shadows.ShadowToast;
import talvano.magimagicactivity.magiMagicActivityShare;
import talvano.magimagicactivity.magiMagicMakerActivity;

/** An MVBit photo template made into a video from the user's photos, then shared. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTemplateVideoTest {
    /**
     * JUnit builds a new test object for each test method, so this helper's state never carries
     * from one test to the next.
     */
    private final TemplateSteps steps = new TemplateSteps();

    /** Drawer → MVBit home → first trending template ("Love Heart", 2 photos) → create → maker. */
    magiMagicMakerActivity toMaker() throws Exception {
        Activity drawer = steps.toDrawer();
        drawer.findViewById(R.id.rlMabit).performClick();
        Activity main = steps.next(drawer);
        // Row 0 of the trending list is the first template, which needs two photos; the maker's
        // checks below rely on that count.
        TemplateSteps.tap(main, TemplateSteps.list(main, R.id.rvTrending, 3), 0, R.id.imgThumb);
        Activity preview = steps.next(main);
        preview.findViewById(R.id.btnCreateVideo).performClick();
        // started returns the Intent the preview launched, and start brings the maker up from it.
        magiMagicMakerActivity maker = steps.start(TemplateSteps.started(preview, 10000));
        // The maker's photo list comes from the chosen template; the rest of the test assumes its
        // two slots.
        TemplateSteps.list(maker, R.id.recyclePhotos, 2);
        return maker;
    }

    /** Opens the photo picker from the maker's first slot. */
    Activity openPicker(Activity maker) throws Exception {
        // Tapping the first slot launches the picker, and next returns it.
        TemplateSteps.tap(maker, maker.findViewById(R.id.recyclePhotos), 0, 0);
        return steps.next(maker);
    }

    @Test
    public void photosMakeAnMp4ThatTheShareScreenPlaysAndShares() throws Exception {
        TestSupport.setUpDevice();
        TemplateSteps.addPhotos(3);
        magiMagicMakerActivity maker = toMaker();
        // The maker's prompt is built from the template's photo count of 2.
        assertEquals("This requires 2 images", ((TextView) maker.findViewById(R.id.txtTotals)).getText());
        // the maker previews the template's video
        assertEquals(Uri.parse("http://127.0.0.1:" + ContentServer.port() + "/mvbit/videos/love_heart.mp4"),
                maker.player.getCurrentMediaItem().playbackProperties.uri);
        Activity picker = openPicker(maker);
        // The first pick is grid item 0 with the flag false; it becomes photoPaths index 0.
        steps.crop(picker, 0, false);
        // Grid item 2 is picked with the flag true and becomes photoPaths index 1, the whole-image
        // crop whose centre pixel is checked below.
        steps.crop(picker, 2, true);
        // The counter shows one per pick, so two picks read "2".
        assertEquals("2", ((TextView) picker.findViewById(R.id.txtTotal)).getText());
        picker.findViewById(R.id.imgDone).performClick();
        // back leaves the picker only after Done has returned the two paths to the maker.
        steps.back(picker, maker);
        assertEquals(2, maker.photoPaths.size());
        for (Object photo : maker.photoPaths) { // cropped to the template's w x h
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds set, BitmapFactory reads only the width and height and
            // allocates no pixels, so decodeFile returns null and only o is read.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile((String) photo, o);
            assertEquals("180x320", o.outWidth + "x" + o.outHeight);
        }
        // the whole-image crop holds the photo (the grid's third, newest first: the first added), centred on a blurred fill of it
        TestSupport.assertColor(Color.rgb(0, 120, 200), BitmapFactory.decodeFile((String) maker.photoPaths.get(1)).getPixel(90, 160));

        maker.findViewById(R.id.imgCreateVideo).performClick();
        // The render finishes by launching the share screen; that Intent carries the output path.
        Intent toShare = TemplateSteps.started(maker, 60000);
        // The MP4's path travels in EXTRA_TEXT, not as the Intent's data.
        String path = toShare.getStringExtra(Intent.EXTRA_TEXT);
        File mp4 = new File(path);
        // The output lands in an MVBit folder inside the public Documents directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "MVBit"),
                mp4.getParentFile());
        // The regex wants "video_", four digits, a capital letter and two lower-case letters, then
        // four two-digit groups, each after an underscore, and ".mp4".
        assertTrue(mp4.getName(), mp4.getName().matches("video_\\d{4}_[A-Z][a-z]{2}_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        // A tolerance of 0.2 s around 2.0 accepts any duration from 1.8 to 2.2 seconds.
        assertEquals(2.0, TestSupport.duration(path), 0.2); // two photos of 1 s

        // The Robolectric media-scanner shadow records each path passed to a scan, so this proves
        // the MP4 was scanned.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));

        magiMagicActivityShare share = steps.start(toShare);
        assertEquals(path, share.videoPlayer.url);
        share.findViewById(R.id.imgWhatsappmagic).performClick();
        // The started Intent is a chooser; the real send Intent sits in its EXTRA_INTENT.
        Intent send = ((Intent) TestSupport.nextStarted(share)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The stream is a content URI from the app's FileProvider under the
        // external/Documents/MVBit path, not the raw file path.
        assertEquals(Uri.parse("content://magic.video.maker.magicvideomaker.fileprovider/external/Documents/MVBit/"
                + mp4.getName()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.imgShareAllmagic).performClick();
        send = ((Intent) TestSupport.nextStarted(share)).getParcelableExtra(Intent.EXTRA_INTENT);
        // With no package set, the plain share can go to any app that takes video/mp4.
        assertEquals(null, send.getPackage());
        assertEquals("video/mp4", send.getType());

        share.findViewById(R.id.imgBack).performClick();
        // Back from the share screen starts the drawer activity.
        assertEquals(magiDrawerActivity.class.getName(), TestSupport.nextStarted(share).getComponent().getClassName());
    }

    @Test
    public void thePickerKeepsTheTemplatesPhotoCount() throws Exception {
        TestSupport.setUpDevice();
        TemplateSteps.addPhotos(3);
        magiMagicMakerActivity maker = toMaker();
        Activity picker = openPicker(maker);
        // Only one photo is picked, one short of the template's 2.
        steps.pick(picker, 1);
        picker.findViewById(R.id.imgDone).performClick();
        // Done with too few photos shows a toast and leaves the picker open.
        assertEquals("Please Select 2 Images", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Picking items 0 and 2 after item 1 tries for three photos; the third is refused with a
        // toast, so the counter stays at 2.
        steps.pick(picker, 0, 2);
        assertEquals("No More Photos Select", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) picker.findViewById(R.id.txtTotal)).getText());
        picker.findViewById(R.id.imgDone).performClick();
        steps.back(picker, maker);
        assertEquals(2, maker.photoPaths.size());
    }

    @Test
    public void aDeviceWithoutPhotosOpensAnEmptyPicker() throws Exception {
        TestSupport.setUpDevice();
        // No photos are added in this test, so the picker has nothing to list.
        Activity picker = openPicker(toMaker());
        assertFalse(picker.isFinishing());
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.recycleFolderLeft)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.recycleFolderRight)).getAdapter().getItemCount());
    }
}
