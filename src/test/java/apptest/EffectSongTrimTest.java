/*
 * Robolectric tests for choosing the Magic Hearts effect's song from the editor's music list,
 * trimming it to the effect's length, and reverting to the effect's own sound. openSongs builds
 * the starting point for both tests and returns the editor and its music request through
 * one-element arrays. The test later needs both of them to hand results back. The first test
 * covers the browse chooser, the storage picker, the featured download, the trim screen and the
 * delete button. The second checks that a device song shorter than the effect is refused.
 */
package apptest;

import static apptest.TestSupport.ffprobe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiListMusicActivity;
import magic.video.maker.magicvideomaker.magiMainActivity;
import magic.video.maker.magicvideomaker.magiTrimMusicActicity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

/** Pick a song for the effect (device or featured online), trim it to the effect's length, or revert. */
@RunWith(RobolectricTestRunner.class)
public class EffectSongTrimTest {

    /** Catalogue → Magic Hearts editor with its preview built → the music list, a device song of the given length added. */
    static magiListMusicActivity openSongs(String deviceSong, int seconds, magiMainActivity[] editor, Intent[] request) throws Exception {
        // The editor comes from the catalogue helpers. The device song is registered before the
        // preview surface is attached, so the list opened afterwards already contains it.
        magiMainActivity m = MagicEffectVideoTest.openEditor(MagicEffectVideoTest.openCatalogue(false), "Magic Hearts");
        MagicEffectVideoTest.deviceSong(deviceSong, seconds);
        MagicEffectVideoTest.surface(m);
        // The output path is set only once the preview has been built, so this wait, bounded at 20
        // s, is what makes the editor ready for a music change.
        assertTrue(TestSupport.waitFor(() -> m.outputPath != null, 20000));
        editor[0] = m;
        m.musicNameText.performClick();
        // The intent the editor started is kept so that returnTo can later deliver the list's
        // result against this same request.
        request[0] = TestSupport.nextStarted(m);
        magiListMusicActivity l = TestSupport.start(request[0]);
        // The outcome of this wait is not asserted. The following layOut gives the RecyclerView
        // child views, which names and the tests' row taps rely on.
        TestSupport.waitFor(() -> l.adapter.getItemCount() > 0, 3000);
        TestSupport.layOut(l);
        return l;
    }

    /**
     * Reads only the row views that exist after layout, so callers must lay out the list first.
     * Rows not yet laid out are missing from the result.
     */
    static List<String> names(magiListMusicActivity l) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < l.recyclerView.getChildCount(); i++) {
            names.add(((TextView) l.recyclerView.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    static void touch(View v, int action, float x) {
        // Down time and event time are both 0 and the y coordinate is the view's vertical middle,
        // so only the action and x vary between calls.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void featuredSongTrimmedToEffectLengthThenReverted() throws Exception {
        magiMainActivity[] editor = new magiMainActivity[1];
        Intent[] request = new Intent[1];
        // The device song lasts 3 s, longer than the effect's 2 s that the trim later produces.
        magiListMusicActivity l = openSongs("local_tune.mp3", 3, editor, request);
        magiMainActivity m = editor[0];
        // local tab: the device's songs
        assertEquals(List.of("local_tune.mp3"), names(l));

        // "Browse": the system's audio pick hands back the device song, and the trim screen takes it
        l.browseLayout.performClick();
        // Browse starts a chooser for a result instead of opening a screen of its own.
        Intent pick = shadowOf(l).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        Uri row;
        // The song's MediaStore row id is looked up by display name, so the URI returned to the
        // list points at the file openSongs added.
        try (Cursor c = l.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"},
                "_display_name = ?", new String[] {"local_tune.mp3"}, null)) {
            assertTrue(c.moveToFirst());
            row = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        }
        // Returning a content URI from the chooser makes the list start the trim screen for a
        // result. That screen stays open, which shows it could read the song.
        shadowOf(l).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        magiTrimMusicActicity browsed = TestSupport.start(shadowOf(l).getNextStartedActivityForResult().intent);
        assertFalse(browsed.isFinishing());
        // the same song through the system's storage picker: its document names the file on the storage
        ResolveInfo storage = new ResolveInfo();
        storage.providerInfo = new ProviderInfo();
        storage.providerInfo.authority = FakeExternalStorageDocuments.AUTHORITY;
        shadowOf(l.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), storage);
        File deviceSong = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "local_tune.mp3");
        l.browseLayout.performClick();
        pick = shadowOf(l).getNextStartedActivityForResult().intent;
        shadowOf(l).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(FakeExternalStorageDocuments.AUTHORITY, FakeExternalStorageDocuments.idOf(deviceSong))));
        // For a document from storage, the trim request carries the file's absolute path as
        // "link_music" rather than the document URI.
        assertEquals(deviceSong.getAbsolutePath(), shadowOf(l).getNextStartedActivityForResult().intent.getStringExtra("link_music"));

        // featured tab: the served list; a tap downloads the song to Documents/music_online
        l.cvFeatured.performClick();
        // Switching to the featured tab replaces the device list with the single served entry.
        assertTrue(TestSupport.waitFor(() -> l.adapter.getItemCount() == 1, 5000));
        TestSupport.layOut(l);
        assertEquals(List.of("Happy Day"), names(l));
        // "0:04" is the served song's listed length.
        assertEquals("0:04", ((TextView) l.recyclerView.getChildAt(0).findViewById(R.id.txtTime)).getText().toString());
        String song = magiAppUtil.getMusicOnlinePath("happy_day.mp3");
        // The expected size is read from the served file, so the wait below passes only once the
        // download has written every byte.
        long served = new File(ContentServer.dataDir(), "Magi/music/happy_day.mp3").length();
        l.recyclerView.getChildAt(0).findViewById(R.id.layout_item).performClick();
        assertTrue(TestSupport.waitFor(() -> new File(song).length() == served, 5000));

        // a second tap opens the trim sheet; the window is dragged to the song's start
        TestSupport.layOut(l);
        // With the song already downloaded, the same row's tap opens the trim screen instead of
        // downloading again.
        l.recyclerView.getChildAt(0).findViewById(R.id.layout_item).performClick();
        Intent trim = TestSupport.nextStarted(l);
        magiTrimMusicActicity t = TestSupport.start(trim);
        TestSupport.layOut(t);
        // The range container's first child is the draggable window. A press and release at x = 0
        // put it at the song's start, which selectedIndex 0 confirms. Its third child shows the
        // window's length.
        View range = t.rangeContainer.getChildAt(0);
        touch(range, MotionEvent.ACTION_DOWN, 0);
        touch(range, MotionEvent.ACTION_UP, 0);
        assertEquals(0, t.selectedIndex);
        assertEquals("0:02", ((TextView) t.rangeContainer.getChildAt(2)).getText().toString());
        t.confirmButton.performClick();
        // Delivers the trim screen's result to the list against the trim intent.
        MagicEffectVideoTest.returnTo(l, trim, t);

        // the song is cut to the effect's 2 s as AAC in Documents/music_trim_temp
        assertTrue(TestSupport.waitFor(l::isFinishing, 10000));
        String trimmed = shadowOf(l).getResultIntent().getStringExtra("new_music");
        // Canonical files are compared so that relative segments or links in either path do not
        // make equal folders differ.
        assertEquals(new File(magiAppUtil.getMusicTrimTempPath()).getCanonicalFile(), new File(trimmed).getCanonicalFile().getParentFile());
        assertTrue(trimmed.endsWith("new_trim_audio.aac"));
        // Tolerance 0.1 s: the AAC cut must last between 1.9 and 2.1 s.
        assertEquals(2.0, TestSupport.duration(trimmed), 0.1);

        // back in the editor the preview plays the song ...
        MagicEffectVideoTest.returnTo(m, request[0], l);
        assertEquals("Happy Day", m.musicNameText.getText().toString());
        assertEquals(View.VISIBLE, m.deleteMusicButton.getVisibility());
        // An output path ending in new_audio.mp4 means the preview was rebuilt with the chosen
        // song.
        assertTrue(TestSupport.waitFor(() -> m.outputPath.endsWith("new_audio.mp4"), 10000));
        // A rate of 44100 here versus 22050 after the revert tells the two soundtracks apart.
        assertEquals("44100", ffprobe(m.outputPath, "stream=sample_rate", "a"));

        // ... until the delete button puts the effect's own sound back (a tap at least a second later:
        // the work files are named by the second)
        Thread.sleep(1100);
        // The delete restores the label and hides itself at once. The rebuilt preview arrives
        // later.
        m.deleteMusicButton.performClick();
        assertEquals("Replace music", m.musicNameText.getText().toString());
        assertEquals(View.GONE, m.deleteMusicButton.getVisibility());
        // The wait checks both the name and the file's presence, so it passes only once the
        // rebuilt preview exists on disk.
        assertTrue(TestSupport.waitFor(() -> m.outputPath.endsWith("add_audio.mp4") && new File(m.outputPath).exists(), 10000));
        assertEquals("22050", ffprobe(m.outputPath, "stream=sample_rate", "a"));
    }

    @Test
    public void songShorterThanTheEffectIsRefused() throws Exception {
        // A 1-second device song, shorter than the effect's 2 s.
        magiListMusicActivity l = openSongs("short_tune.mp3", 1, new magiMainActivity[1], new Intent[1]);
        // The first tap on the row is followed by a layout so that its txtUse view can be tapped.
        l.recyclerView.getChildAt(0).findViewById(R.id.layout_item).performClick();
        TestSupport.layOut(l);
        l.recyclerView.getChildAt(0).findViewById(R.id.txtUse).performClick();
        assertEquals("Music too short", ShadowToast.getTextOfLatestToast());
        // No activity is started, so the trim screen never opens for a refused song.
        assertNull(TestSupport.nextStarted(l));
    }
}
