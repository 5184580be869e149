package apptest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;
import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's share / rate / policy rows, the exit dialog, and the old-folder video move. */
@RunWith(RobolectricTestRunner.class)
public class DrawerHousekeepingTest {
    @Test
    public void shareRateAndPolicySendTheirIntents() throws Exception {
        TestSupport.setUpDevice();
        magiDrawerActivity drawer = TestSupport.launch();
        String store = "https://play.google.com/store/apps/details?id=" + drawer.getPackageName();

        drawer.findViewById(R.id.llShare).performClick();
        Intent chooser = TestSupport.nextStarted(drawer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        drawer.findViewById(R.id.llRate).performClick();
        assertEquals(Uri.parse("market://details?id=" + drawer.getPackageName()), TestSupport.nextStarted(drawer).getData());

        drawer.findViewById(R.id.llpolicy).performClick();
        Intent policy = TestSupport.nextStarted(drawer);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse("https://policy.example/privacy"), policy.getData());
    }

    /** Blocks the System.exit the exit button calls after finishAffinity, and records its status. */
    static final class NoExit extends SecurityManager {
        Integer status;

        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit blocked in test");
        }
    }

    @Test
    public void backShowsExitDialogWhoseExitButtonFinishes() throws Exception {
        TestSupport.setUpDevice();
        magiDrawerActivity drawer = TestSupport.launch();
        drawer.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.llNative).getVisibility()); // no ad to show
        dialog.findViewById(R.id.SG_tv_dialog_review_us_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, drawer.mainLayout.getVisibility());
        assertFalse(drawer.isFinishing());

        drawer.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        NoExit guard = new NoExit();
        System.setSecurityManager(guard);
        try {
            exit.findViewById(R.id.SG_tv_dialog_review_us_confirm).performClick();
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), guard.status);
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void drawerStartMovesOldFolderVideosAndMakesAppFolders() throws Exception {
        Application app = TestSupport.setUpDevice();
        File ext = Environment.getExternalStorageDirectory();
        for (String old : new String[] {"BoooParticleVideo", "MagiVideoStatus", "com.newslideshownew/Music_Magic"}) {
            new File(ext, old).mkdirs();
        }
        File video = new File(ext, "MagiclyParticleVideo/old_clip.mp4");
        video.getParentFile().mkdirs();
        TestSupport.ffmpeg("-f", "lavfi", "-i", "testsrc=size=32x32:rate=5:duration=1", "-pix_fmt", "yuv420p", video.getPath());
        byte[] bytes = Files.readAllBytes(video.toPath());
        File note = new File(video.getParentFile(), "notes.txt");
        Files.write(note.toPath(), new byte[] {1});
        Uri files = MediaStore.Files.getContentUri("external");
        FakeMediaStore.add(files, video, "video/mp4");
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File mvBit = new File(documents, "MVBit");
        mvBit.mkdirs(); // made by the app on an earlier start

        TestSupport.launch();
        assertArrayEquals(bytes, Files.readAllBytes(new File(mvBit, "old_clip.mp4").toPath()));
        assertFalse(video.exists());
        assertTrue(note.exists());
        try (Cursor c = app.getContentResolver().query(files, null, "_data=?", new String[] {video.getPath()}, null)) {
            assertEquals(0, c.getCount());
        }
        assertTrue(new File(documents, app.getString(R.string.app_name) + "/CoverGrid").isDirectory());
        assertTrue(new File(documents, ".magic.video.maker.magicvideomaker/ffmpeg").isDirectory());
    }

    @Test
    public void drawerStartMovesVideosWhenTheOtherOldFoldersAreMissing() throws Exception {
        TestSupport.setUpDevice();
        File ext = Environment.getExternalStorageDirectory();
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        for (String gone : new String[] {"MagiclyParticleVideo", "MagiVideoStatus", "com.newslideshownew"}) {
            FileUtils.deleteDirectory(new File(ext, gone));
        }
        FileUtils.deleteDirectory(new File(documents, "VidMaster"));
        File video = new File(ext, "BoooParticleVideo/old_clip.mp4");
        video.getParentFile().mkdirs();
        TestSupport.ffmpeg("-f", "lavfi", "-i", "testsrc=size=32x32:rate=5:duration=1", "-pix_fmt", "yuv420p", video.getPath());
        byte[] bytes = Files.readAllBytes(video.toPath());
        FakeMediaStore.add(MediaStore.Files.getContentUri("external"), video, "video/mp4");

        TestSupport.launch();
        assertArrayEquals(bytes, Files.readAllBytes(new File(documents, "VidMaster/old_clip.mp4").toPath()));
        assertFalse(video.exists());
    }
}
