/*
 * Runs the WhatsApp status saver down two paths. Below Android 10, WhatsStatusSaverActivity reads
 * the .Statuses folder straight from external storage, with image, video and downloads tabs. From
 * Android 10, WhatsAppMain11Activity first asks for a folder through ACTION_OPEN_DOCUMENT_TREE,
 * and the test grants one with FakeExternalStorageDocuments. The helpers empty shared folders,
 * make media with ffmpeg, register a com.whatsapp package that accepts ACTION_SEND, and find
 * fragments and rows. Each test opens the drawer, then starts activities directly or from the
 * Intents the app launches. It checks the lists, the saved copies, MediaStore rows and the
 * outgoing Intents.
 */
package apptest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.fragment.DeleteState;
import app.fragment.DownloadFragment;
import app.whatsapp.DownloadsFragment;
import app.whatsapp.ImageStatusFragment;
import app.whatsapp.VideoStatusFragment;
import java.io.File;
import java.nio.file.Files;
import magic.video.maker.magicvideomaker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import talvano.magimagicactivity.WhatsStatusSaverActivity;
import talvano.magimagicactivity.WhatsStatusShowImageActivity;
import talvano.magimagicactivity.superVideoPlayerActivity;
import whatsapp11.ui.PreviewActivity;
import whatsapp11.ui.VideoPlayerActivity;
import whatsapp11.ui.WhatsAppMain11Activity;

/** The status saver lists the statuses, shows one, saves, shares and reposts it. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /** The folder, emptied (the storage is shared by the whole run). */
    static File fresh(File dir) {
        // listFiles returns null for a directory that does not exist, so mkdirs must run first.
        dir.mkdirs();
        // Only the entries directly in the folder are deleted; File.delete does not remove a
        // subfolder that still holds files.
        for (File f : dir.listFiles()) f.delete();
        return dir;
    }

    /** A small picture or 1 s video made by ffmpeg. */
    static File media(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        // A name ending in .mp4 gets ffmpeg's 64x64 test pattern at 10 fps for 1 s; any other name
        // gets a plain red 32x32 frame.
        String src = name.endsWith(".mp4") ? "testsrc=size=64x64:rate=10:duration=1" : "color=red:size=32x32";
        // Ten frames at rate 10 make the 1 s video, and one frame makes the picture; ffmpeg picks
        // the container from the file extension.
        TestSupport.ffmpeg("-f", "lavfi", "-i", src, "-frames:v", name.endsWith(".mp4") ? "10" : "1", "-pix_fmt", "yuv420p", f.getPath());
        return f;
    }

    /** WhatsApp as installed on the phone: takes shared pictures and videos. */
    static void installWhatsApp() throws Exception {
        // Only a package is installed here, and nothing resolves to it until the activity and
        // filter below are added.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName send = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // An implicit startActivity only matches activities whose filter has CATEGORY_DEFAULT, so
        // without it ACTION_SEND to com.whatsapp would find no target.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        filter.addDataType("video/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(send);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(send, filter);
    }

    /**
     * Scans only the fragments added directly to the activity's support FragmentManager, returns
     * the first one of the class, and returns null if none matches.
     */
    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    /**
     * The row is a child index among laid-out views, not an adapter position, so the list must be
     * laid out first and the row must be on screen.
     */
    static void tap(RecyclerView rv, int row) {
        rv.getChildAt(row).findViewById(R.id.ivWhatspp).performClick();
    }

    /**
     * Goes through adapter positions in order and returns the first one whose path, given by the
     * function, ends with the suffix; if none does, it throws an AssertionError naming the suffix.
     */
    static int indexEnding(RecyclerView rv, java.util.function.IntFunction<String> path, String end) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) if (path.apply(i).endsWith(end)) return i;
        throw new AssertionError(end);
    }

    @Test
    public void belowAndroid10() throws Exception {
        Activity drawer = MyCreationsTest.openDrawer();
        // The legacy path reads files only while external storage reports mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        installWhatsApp();
        // This is the folder the legacy path reads statuses from.
        File statuses = fresh(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses"));
        // saved is where the download button is expected to write the copy; its folder is emptied
        // so only that copy can appear there.
        File saved = new File(fresh(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "Magic Video Maker/WDownload")), "a.jpg");
        File img = media(statuses, "a.jpg");
        File vid = media(statuses, "v.mp4");

        // the drawer's ltStatusSaver sends this below Android 10
        WhatsStatusSaverActivity a = TestSupport.start(new Intent(drawer, WhatsStatusSaverActivity.class));
        // Lays the activity out so the tab lists have child views to tap.
        TestSupport.layOut(a);
        RecyclerView photos = fragment(a, ImageStatusFragment.class).recyclerView;
        RecyclerView videos = fragment(a, VideoStatusFragment.class).recyclerView;
        assertEquals(1, photos.getAdapter().getItemCount());
        // The fragments' lists are static, so they can be read here without going through the
        // fragment instance.
        assertEquals(img.getPath(), ImageStatusFragment.statusImages.get(0).name);
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals(vid.getPath(), VideoStatusFragment.statusVideos.get(0).name);

        // picture → viewer: download, set as, repost
        tap(photos, 0);
        // nextStarted gives the Intent the tap launched; the viewer is then started from it by
        // hand.
        WhatsStatusShowImageActivity show = TestSupport.start(TestSupport.nextStarted(a));
        show.findViewById(R.id.fabDownload).performClick();
        // The saved copy must match the status byte for byte.
        assertArrayEquals(Files.readAllBytes(img.toPath()), Files.readAllBytes(saved.toPath()));
        // One MediaStore row whose _data equals the saved path shows the copy was registered, and
        // registered only once.
        try (Cursor c = a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                "_data = ?", new String[] {saved.getPath()}, null)) {
            assertEquals(1, c.getCount());
        }
        show.findViewById(R.id.fabSetas).performClick();
        // Set-as is sent through a chooser; the Intent inside carries ACTION_ATTACH_DATA with a
        // file URI.
        Intent setAs = TestSupport.nextStarted(show).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(img), setAs.getData());
        show.findViewById(R.id.fabRepost).performClick();
        // Repost starts two Intents in order: first a chooser aimed at com.whatsapp, then a direct
        // ACTION_SEND to it. The two nextStarted calls take them in that order.
        Intent chooser = TestSupport.nextStarted(show);
        assertEquals("com.whatsapp", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getPackage());
        Intent repost = TestSupport.nextStarted(show);
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        assertEquals("com.whatsapp", repost.getPackage());
        Uri stream = repost.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared stream through the ContentResolver must give the same bytes as the
        // status file.
        assertArrayEquals(Files.readAllBytes(img.toPath()), a.getContentResolver().openInputStream(stream).readAllBytes());

        // the creation tab lists the saved copy
        a.viewPager.setCurrentItem(2);
        // The new page must be laid out before its list's adapter is read.
        TestSupport.layOut(a);
        assertEquals(1, fragment(a, DownloadsFragment.class).recyclerView.getAdapter().getItemCount());
        assertEquals(saved.getPath(), DownloadsFragment.downloadedFiles.get(0).name);

        // video → viewer → player
        a.viewPager.setCurrentItem(1);
        TestSupport.layOut(a);
        tap(videos, 0);
        WhatsStatusShowImageActivity showVideo = TestSupport.start(TestSupport.nextStarted(a));
        TestSupport.layOut(showVideo);
        ViewPager pager = showVideo.findViewById(R.id.waViewpager);
        // Only the pager's first child is used, the page holding the one video.
        pager.getChildAt(0).findViewById(R.id.ivVideo).performClick();
        Intent play = TestSupport.nextStarted(showVideo);
        assertEquals(superVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the file path in the "medium" extra.
        assertEquals(vid.getPath(), play.getStringExtra("medium"));
        superVideoPlayerActivity player = TestSupport.start(play);
        assertFalse(player.isFinishing());
        // The player's current media item must point at the status video's file URI.
        assertEquals(Uri.fromFile(vid), player.playerView.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void fromAndroid10() throws Exception {
        Activity drawer = MyCreationsTest.openDrawer();
        // Installs a documents provider so the tree picker's result can point at a real folder.
        FakeExternalStorageDocuments.install();
        installWhatsApp();
        // This is the status folder used from Android 10, under Android/media.
        File statuses = fresh(new File(Environment.getExternalStorageDirectory(),
                "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"));
        // The from-Android-10 preview saves downloads into this folder.
        File images = fresh(new File(Environment.getExternalStorageDirectory(), "Download/Magic Video Maker/Images"));
        File img = media(statuses, "a.jpg");
        media(statuses, "v.mp4");
        // The folder now holds three files, but only two should be listed, because .nomedia is not
        // a status.
        new File(statuses, ".nomedia").createNewFile();

        drawer.findViewById(R.id.ltStatusSaver).performClick();
        Intent open = TestSupport.nextStarted(drawer);
        assertEquals(WhatsAppMain11Activity.class.getName(), open.getComponent().getClassName());
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<WhatsAppMain11Activity> c = Robolectric.buildActivity(WhatsAppMain11Activity.class, open).setup();
        WhatsAppMain11Activity m = c.get();
        // no folder granted yet: the system folder picker opens; the user picks the statuses folder
        Intent pick = TestSupport.nextStarted(m);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // receiveResult hands the activity a result carrying the tree URI of the statuses folder,
        // as if the user had picked it.
        shadowOf(m).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FakeExternalStorageDocuments.treeOf(statuses)));
        TestSupport.layOut(m);
        RecyclerView list = m.whatsappFragment.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, m.whatsappFragment.noMediaLayout.getVisibility());

        // The list order is not assumed; the picture's position is found from its path's ending.
        int image = indexEnding(list, i -> m.whatsappFragment.statuses.get(i).path, "a.jpg");
        tap(list, image);
        Intent preview = TestSupport.nextStarted(m);
        assertEquals("status", preview.getStringExtra("statusdownload"));
        PreviewActivity p = TestSupport.start(preview);
        // The status path is a URI string; the saved copy takes its last segment as its file name.
        String uri = m.whatsappFragment.statuses.get(image).path;

        p.downloadButton.performClick();
        File saved = new File(images, new File(uri).getName());
        assertArrayEquals(Files.readAllBytes(img.toPath()), Files.readAllBytes(saved.toPath()));
        p.shareButton.performClick();
        Intent share = TestSupport.nextStarted(p);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // Share sends the status's own URI, not the saved copy.
        assertEquals(Uri.parse(uri), share.getParcelableExtra(Intent.EXTRA_STREAM));
        p.repostButton.performClick();
        Intent repost = TestSupport.nextStarted(p);
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        assertEquals("com.whatsapp", repost.getPackage());

        // back on the main screen the download tab lists the saved copy
        p.finish();
        // Pausing and resuming the main screen stands in for coming back to it from the preview.
        c.pause().resume();
        m.findViewById(R.id.layDownload).performClick();
        // waitFor's result is asserted, so the test fails if the download list never reaches one
        // item.
        assertTrue(TestSupport.waitFor(() -> DownloadFragment.adapter.getItemCount() == 1, 5000));
        TestSupport.layOut(m);
        assertEquals(saved.getPath(), DownloadFragment.adapter.videos.get(0).path);
        assertEquals(View.VISIBLE, m.downloadFragment.recyclerView.getVisibility());

        // a video status plays in the player
        int video = 1 - image;
        tap(list, video);
        PreviewActivity pv = TestSupport.start(TestSupport.nextStarted(m));
        TestSupport.layOut(pv);
        View play = null;
        // The pager can hold neighbouring pages, so the play icon is taken from the page where it
        // shows; if several show, the last one wins.
        for (int i = 0; i < pv.viewPager.getChildCount(); i++) {
            View icon = pv.viewPager.getChildAt(i).findViewById(R.id.ivVideo);
            if (icon.getVisibility() == View.VISIBLE) play = icon;
        }
        assertNotNull(play);
        play.performClick();
        Intent play11 = TestSupport.nextStarted(pv);
        assertEquals(VideoPlayerActivity.class.getName(), play11.getComponent().getClassName());
        VideoPlayerActivity player11 = TestSupport.start(play11);
        assertFalse(player11.isFinishing());
        // The player gets the status's path as its video path.
        assertEquals(m.whatsappFragment.statuses.get(video).path, player11.videoPath);
    }

    @Test
    public void emptyStatusesFolderShowsEmptyView() throws Exception {
        Activity drawer = MyCreationsTest.openDrawer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FakeExternalStorageDocuments.install();
        // Both status folders are emptied, one for each path, so each screen starts with nothing
        // to list.
        File statuses = fresh(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses"));
        File statuses11 = fresh(new File(Environment.getExternalStorageDirectory(),
                "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"));

        // The controller is kept for the pause and resume below.
        ActivityController<WhatsStatusSaverActivity> saver =
                Robolectric.buildActivity(WhatsStatusSaverActivity.class, new Intent(drawer, WhatsStatusSaverActivity.class)).setup();
        WhatsStatusSaverActivity a = saver.get();
        TestSupport.layOut(a);
        // With an empty folder, both tabs show their empty view.
        assertEquals(View.VISIBLE, fragment(a, ImageStatusFragment.class).noMediaLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment(a, VideoStatusFragment.class).noMediaLayout.getVisibility());
        // statuses posted while the saver is open show when it comes back to the front
        media(statuses, "later.jpg");
        media(statuses, "later.mp4");
        // Files added while the screen was open appear only after a pause and resume.
        saver.pause().resume();
        TestSupport.layOut(a);
        for (Fragment f : new Fragment[] {fragment(a, ImageStatusFragment.class), fragment(a, VideoStatusFragment.class)}) {
            // The tabs are checked through their views' ids, not through fragment fields.
            View grid = f.getView().findViewById(R.id.recycleWhatsapp);
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertEquals(View.GONE, f.getView().findViewById(R.id.rlNoMedia).getVisibility());
        }

        drawer.findViewById(R.id.ltStatusSaver).performClick();
        WhatsAppMain11Activity m = TestSupport.start(TestSupport.nextStarted(drawer));
        // The first Intent the main screen starts is the folder picker; granting the empty folder
        // makes the list load nothing.
        shadowOf(m).receiveResult(TestSupport.nextStarted(m), Activity.RESULT_OK,
                new Intent().setData(FakeExternalStorageDocuments.treeOf(statuses11)));
        DeleteState tab = m.whatsappFragment;
        assertEquals(0, tab.statuses.size());
        assertEquals(View.VISIBLE, tab.noMediaLayout.getVisibility());
        // An empty list hides the list and shows the empty view.
        assertEquals(View.GONE, tab.recyclerView.getVisibility());
    }

    @Test
    public void deletingASavedPictureShowsTheNextOne() throws Exception {
        Activity drawer = MyCreationsTest.openDrawer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = fresh(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "Magic Video Maker/WDownload"));
        // Three saved pictures make row 1 the middle one, which has a picture on each side.
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) media(saved, name);
        WhatsStatusSaverActivity a = TestSupport.start(new Intent(drawer, WhatsStatusSaverActivity.class));
        // Page 2 is the downloads tab.
        a.viewPager.setCurrentItem(2);
        TestSupport.layOut(a);
        tap(fragment(a, DownloadsFragment.class).recyclerView, 1);
        WhatsStatusShowImageActivity show = TestSupport.start(TestSupport.nextStarted(a));
        TestSupport.layOut(show);
        // The file is noted before deleting, because currentFile moves to the next picture
        // afterwards.
        File middle = show.currentFile;
        show.findViewById(R.id.fabDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is never true, so this only waits the given time for the delete to finish
        // before the checks.
        TestSupport.waitFor(() -> false, 100);
        assertFalse(middle.exists());
        // the viewer's file and title follow the picture now in view
        String shown = WhatsStatusShowImageActivity.mediaList.get(show.viewPager.getCurrentItem()).name;
        // After the delete, currentFile must be the item at the pager's current page in the static
        // mediaList.
        assertEquals(shown, show.currentFile.getPath());
        // The title shows only the file's name, not its path.
        assertEquals(show.currentFile.getName(), show.titleText.getText().toString());
    }
}
