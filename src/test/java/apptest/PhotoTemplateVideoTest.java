package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import talvano.magimagicactivity.magiMagicActivityShare;
import talvano.magimagicactivity.magiMagicMakerActivity;

/** J3/J5/J12: an MVBit photo template made into a video from the user's photos, then shared. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTemplateVideoTest {
    private final TemplateSteps steps = new TemplateSteps();

    /** Puts n camera photos into the device's MediaStore. */
    static void addPhotos(int n) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "photo" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(120 + 40 * i, 160, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(60 * i, 120, 200));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f, "image/jpeg", 0);
        }
    }

    /** Drawer → MVBit home → first trending template ("Love Heart", 2 photos) → create → maker. */
    magiMagicMakerActivity toMaker() throws Exception {
        Activity drawer = steps.toDrawer();
        drawer.findViewById(R.id.rlMabit).performClick();
        Activity main = steps.next(drawer);
        TemplateSteps.tap(main, TemplateSteps.list(main, R.id.rvTrending, 3), 0, R.id.imgThumb);
        Activity preview = steps.next(main);
        preview.findViewById(R.id.btnCreateVideo).performClick();
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(preview)) != null, 10000));
        magiMagicMakerActivity maker = steps.start(next[0]);
        TemplateSteps.list(maker, R.id.recyclePhotos, 2);
        return maker;
    }

    /** Opens the photo picker from the maker's first slot. */
    Activity openPicker(Activity maker) throws Exception {
        TemplateSteps.tap(maker, maker.findViewById(R.id.recyclePhotos), 0, 0);
        return steps.next(maker);
    }

    /** Taps grid photos one by one, cropping each the picker lets through, as the user would. */
    void pick(Activity picker, int... photos) throws Exception {
        RecyclerView grid = TemplateSteps.list(picker, R.id.recycleFolderRight, 1);
        for (int p : photos) {
            TemplateSteps.tap(picker, grid, p, R.id.mView1);
            Intent crop = TestSupport.nextStarted(picker);
            if (crop == null) continue; // the picker refused it
            Activity cropScreen = steps.start(crop);
            cropScreen.findViewById(R.id.btnDone).performClick();
            steps.back(cropScreen, picker);
        }
    }

    @Test
    public void photosMakeAnMp4ThatTheShareScreenPlaysAndShares() throws Exception {
        TestSupport.setUpDevice();
        addPhotos(3);
        magiMagicMakerActivity maker = toMaker();
        assertEquals("This requires 2 images", ((TextView) maker.findViewById(R.id.txtTotals)).getText());
        Activity picker = openPicker(maker);
        pick(picker, 0, 2);
        assertEquals("2", ((TextView) picker.findViewById(R.id.txtTotal)).getText());
        picker.findViewById(R.id.imgDone).performClick();
        steps.back(picker, maker);
        assertEquals(2, maker.photoPaths.size());

        maker.findViewById(R.id.imgCreateVideo).performClick();
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(maker)) != null, 120000));
        String path = next[0].getStringExtra(Intent.EXTRA_TEXT);
        File mp4 = new File(path);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "MVBit"),
                mp4.getParentFile());
        assertTrue(mp4.getName(), mp4.getName().matches("video_\\d{4}_[A-Z][a-z]{2}_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        assertEquals(2.0, duration(mp4), 0.2); // two photos of 1 s

        magiMagicActivityShare share = steps.start(next[0]);
        assertEquals(path, share.videoPlayer.url);
        share.findViewById(R.id.imgWhatsappmagic).performClick();
        Intent send = ((Intent) TestSupport.nextStarted(share)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.parse("content://magic.video.maker.magicvideomaker.fileprovider/external/Documents/MVBit/"
                + mp4.getName()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.imgShareAllmagic).performClick();
        send = ((Intent) TestSupport.nextStarted(share)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(null, send.getPackage());
        assertEquals("video/mp4", send.getType());

        share.findViewById(R.id.imgBack).performClick();
        assertEquals(magiDrawerActivity.class.getName(), TestSupport.nextStarted(share).getComponent().getClassName());
    }

    @Test
    public void thePickerKeepsTheTemplatesPhotoCount() throws Exception {
        TestSupport.setUpDevice();
        addPhotos(3);
        magiMagicMakerActivity maker = toMaker();
        Activity picker = openPicker(maker);
        pick(picker, 1);
        picker.findViewById(R.id.imgDone).performClick();
        assertEquals("Please Select 2 Images", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());
        pick(picker, 0, 2);
        assertEquals("No More Photos Select", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) picker.findViewById(R.id.txtTotal)).getText());
        picker.findViewById(R.id.imgDone).performClick();
        steps.back(picker, maker);
        assertEquals(2, maker.photoPaths.size());
    }

    static double duration(File f) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", f.getPath()).start();
        p.waitFor(30, TimeUnit.SECONDS);
        return Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim());
    }
}
