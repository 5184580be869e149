/*
 * Walks the effect-video flow against the content server and the app's file layout. It covers the
 * catalogue's two lists and the like counter, the preview and the template download, picking
 * photos and a device song, encoding, and sharing and deleting the saved video. It also covers the
 * failure paths for a missing sample, a missing template and a wrong photo count. The static
 * helpers each drive one stage of the screen chain and return the next activity, so tests compose
 * them in order: openCatalogue, openEditor, photos then pickPhotos, surface, and optionally
 * useDeviceSong before pressing start. State passes between screens through results replayed with
 * returnTo and through the static SelectionState lists that the gallery and editor fill.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.media.util.AppUtils;
import app.music.list.JsonFetcher;
import app.music.list.SlideItem;
import app.ui.listeners.SelectionState;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import magic.video.maker.magicvideomaker.MagicEffectActivity;
import magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiDrawerActivity;
import magic.video.maker.magicvideomaker.magiGalleryActivity;
import magic.video.maker.magicvideomaker.magiListMusicActivity;
import magic.video.maker.magicvideomaker.magiMainActivity;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;
import magic.video.maker.magicvideomaker.magiTrimMusicActicity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Effect catalogue, likes, preview, template download, photos and a song into the effect, encode, share. */
@RunWith(RobolectricTestRunner.class)
public class MagicEffectVideoTest {
    /**
     * Link of the effect that every success path uses; the other two served effects are used by
     * the third test for a missing sample and a missing template.
     */
    static final String HEARTS = "magic_hearts";

    /** The catalogue from the launcher (drawer → My Creations → "create now"), or by its intent after the drawer. */
    static MagicEffectActivity openCatalogue(boolean fromLauncher) throws Exception {
        Application app = TestSupport.setUpDevice();
        // effect folders live under a path fixed at class load: start each job with them empty
        for (String d : new String[] {"source_effect", "MagicEffect", "out_temp_video", "video_ex", "image_ex",
                "image_temp", "music_trim_temp", "music_online"}) {
            AppUtils.deleteRecursively(new File(magiAppUtil.documentsPath, d));
        }
        // Both routes start the drawer before the catalogue; the launcher route also checks that
        // My Creations' create-now button leads to it.
        Intent catalogue;
        if (fromLauncher) {
            Activity drawer = TestSupport.launch();
            drawer.findViewById(R.id.llMyCreation).performClick();
            Activity creations = TestSupport.start(TestSupport.nextStarted(drawer));
            creations.findViewById(R.id.txtCreateNowMagi).performClick();
            catalogue = TestSupport.nextStarted(creations);
        } else {
            TestSupport.start(new Intent(app, magiDrawerActivity.class));
            catalogue = new Intent(app, MagicEffectActivity.class);
        }
        MagicEffectActivity a = TestSupport.start(catalogue);
        // Both lists load asynchronously and the server serves three effects. The first test shows
        // that likeItems keeps the served order while trendingItems holds the most-liked order.
        assertTrue(TestSupport.waitFor(() -> a.likeItems.size() == 3 && a.trendingItems.size() == 3, 10000));
        // A layout pass binds the first rows so row() can find them.
        TestSupport.layOut(a);
        return a;
    }

    /** Effect name → its row in a list on screen. */
    static View row(RecyclerView list, String name) {
        // The loop scrolls to each adapter position in turn and lays out, so the recycler binds
        // that row. It then scans the attached children by their txtName text; the first match
        // wins, and a name that no bound row carries fails the test.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            TestSupport.layOut((Activity) list.getContext());
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i);
                if (name.equals(((TextView) v.findViewById(R.id.txtName)).getText().toString())) return v;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static SlideItem item(List<SlideItem> items, String link) {
        // When no item has the link, get() throws NoSuchElementException, which fails the calling
        // test.
        return items.stream().filter(i -> i.sourceLink.equals(link)).findFirst().get();
    }

    static List<String> links(List<SlideItem> items) {
        List<String> l = new ArrayList<>();
        items.forEach(i -> l.add(i.sourceLink));
        return l;
    }

    /** A count of an effect as the content server serves it now. */
    static int served(String link, String key) {
        // The helper posts style=1 to the data URL and reads the named integer field of the entry
        // whose link matches. A JSON error or an absent link fails the test. Each call asks the
        // server afresh, so before/after readings compare against counts left by earlier runs.
        List<org.apache.http.NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("style", "1"));
        try {
            JSONArray list = new JsonFetcher().request(magiAppUtil.getMagiDataUrl(), "POST", form).getJSONArray("table_magic_slideshow");
            for (int i = 0; i < list.length(); i++) {
                JSONObject e = list.getJSONObject(i);
                if (e.getString("link").equals(link)) return e.getInt(key);
            }
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError(link);
    }

    static void returnTo(Activity caller, Intent request, Activity callee) {
        // Hands the callee's result code and data to the caller's onActivityResult for this
        // request, as if the callee had returned normally.
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // The never-true condition spends the full 100 ms, giving the caller time to act on the
        // result.
        TestSupport.waitFor(() -> false, 100);
    }

    /** Trending row → preview (sample downloaded) → "Use" → editor, with the template downloaded when missing. */
    static magiMainActivity openEditor(MagicEffectActivity a, String name) throws Exception {
        row(a.trendingRecycler, name).performClick();
        MagicalPreviewVideoActivity p = TestSupport.start(TestSupport.nextStarted(a));
        // isReady turns true once the sample video is ready; the third test shows that Use does
        // nothing until then.
        assertTrue("sample ready", TestSupport.waitFor(() -> p.isReady, 10000));
        p.findViewById(R.id.txtUse).performClick();
        magiMainActivity m = TestSupport.start(TestSupport.nextStarted(p));
        // A download screen is started only when the template is not yet on disk; with nothing
        // started, nextStarted gives null and the step is skipped.
        Intent download = TestSupport.nextStarted(m);
        if (download != null) {
            Activity d = TestSupport.start(download);
            // The download screen finishes itself whether or not it succeeded, and its result then
            // decides whether the editor stays open.
            assertTrue(TestSupport.waitFor(d::isFinishing, 10000));
            returnTo(m, download, d);
        }
        // The wait ends either when the editor has its preview texture or when it closed itself,
        // as after a failed download. There is no assert here, so callers check which one
        // happened.
        TestSupport.waitFor(() -> m.previewTexture != null || m.isFinishing(), 10000);
        return m;
    }

    static List<File> photos(int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        // Each photo is an 80x60 JPEG filled with a colour that shifts with i: i=0 gives
        // rgb(0,120,200) and i=1 gives rgb(40,120,160).
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "effect_photo" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(40 * i, 120, 200 - 40 * i));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Timestamps fall by a minute per index, so photo 0 is the newest; the tests expect
            // the grid to list the photos in index order.
            f.setLastModified(1_700_000_000_000L - i * 60_000L);
            FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f, "image/jpeg");
            files.add(f);
        }
        return files;
    }

    /** Editor hint → gallery → the album → taps the first `picks` photos → Next. */
    static magiGalleryActivity pickPhotos(magiMainActivity m, int picks) throws Exception {
        // The helper goes through album 0, taps the first picks grid cells by position, and then
        // presses Next.
        m.hintText.performClick();
        Intent request = TestSupport.nextStarted(m);
        magiGalleryActivity g = TestSupport.start(request);
        assertTrue(TestSupport.waitFor(() -> g.allImages != null && !g.allImages.isEmpty(), 5000));
        TestSupport.layOut(g);
        g.albumList.performItemClick(g.albumList.getChildAt(0), 0, 0);
        assertTrue(TestSupport.waitFor(() -> g.bucketImages != null && !g.bucketImages.isEmpty(), 5000));
        TestSupport.layOut(g);
        for (int i = 0; i < picks; i++) {
            g.imageGrid.performItemClick(g.imageGrid.getChildAt(i), i, 0);
        }
        g.nextButton.performClick();
        // The gallery finishes and returns its result only when picks equals its limitNumber. With
        // fewer picks it stays open and the caller checks the warning, as the third test does.
        if (picks == g.limitNumber) {
            assertTrue(TestSupport.waitFor(g::isFinishing, 10000));
            returnTo(m, request, g);
        }
        return g;
    }

    /** The window's renderer hands the editor's TextureView its surface (Robolectric renders none). */
    static void surface(magiMainActivity m) {
        // The editor's preview composition starts from this callback; SurfaceTexture(0) wraps GL
        // texture name 0, and 720x720 is the size reported for the view.
        m.previewTexture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 720);
    }

    /** Runs posted work and advances the clock (the encoder drains its result queue every 250 ms). */
    static boolean waitTicking(BooleanSupplier condition, long ms) {
        return TestSupport.waitFor(() -> {
            // Every poll advances the paused main looper by 250 ms, so each check also lets one
            // encoder drain run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        }, ms);
    }

    /** A device song in the media store (44.1 kHz stereo, unlike the effect's own mono sound). */
    static File deviceSong(String name, int seconds) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        File mp3 = new File(dir, name);
        // The ffmpeg lavfi sine source makes a 660 Hz tone of the given length, forced to 2
        // channels at 44100 Hz, so a later channel count can tell it from the effect's own sound.
        TestSupport.ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=" + seconds, "-ac", "2", "-ar", "44100", "-b:a", "64k", mp3.getPath());
        FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mp3, "audio/mpeg");
        return mp3;
    }

    /** Editor music → list → local tab → the song's row (plays), "Use" → trim sheet → confirm → trimmed song back in the editor. */
    static String useDeviceSong(magiMainActivity m, String name) throws Exception {
        m.musicNameText.performClick();
        Intent request = TestSupport.nextStarted(m);
        magiListMusicActivity l = TestSupport.start(request);
        // cvLocal switches the list to songs found on the device; the song seeded by deviceSong is
        // expected as the only row.
        l.cvLocal.performClick();
        assertTrue(TestSupport.waitFor(() -> l.adapter.getItemCount() > 0, 5000));
        TestSupport.layOut(l);
        View songRow = l.recyclerView.getChildAt(0);
        assertEquals(name, ((TextView) songRow.findViewById(R.id.txtName)).getText().toString());
        songRow.findViewById(R.id.layout_item).performClick();
        // The row is laid out again after the tap so that its Use button is bound before it is
        // looked up.
        TestSupport.layOut(l);
        l.recyclerView.getChildAt(0).findViewById(R.id.txtUse).performClick();
        Intent trim = TestSupport.nextStarted(l);
        magiTrimMusicActicity t = TestSupport.start(trim);
        t.confirmButton.performClick();
        // The trim screen's result goes back to the list, which finishes with the trimmed file's
        // path in new_music; that result is then passed on to the editor.
        returnTo(l, trim, t);
        assertTrue("trimmed", TestSupport.waitFor(l::isFinishing, 10000));
        String trimmed = shadowOf(l).getResultIntent().getStringExtra("new_music");
        returnTo(m, request, l);
        return trimmed;
    }

    @Test
    public void catalogueLikeDownloadAndPhotosIntoEffect() throws Exception {
        MagicEffectActivity a = openCatalogue(true);
        // trending tab: the served effects in the served order
        assertEquals(View.VISIBLE, a.trendingRecycler.getVisibility());
        assertEquals(List.of(HEARTS, "gold_sparkle", "snow_fall"), links(a.likeItems));
        // most liked tab: the same effects, most liked first
        a.mostLikedTab.performClick();
        assertEquals(View.VISIBLE, a.likeRecycler.getVisibility());
        List<SlideItem> byLikes = new ArrayList<>(a.likeItems);
        // Sorting a copy of likeItems by parsed likeCount, highest first, must give exactly
        // trendingItems' order.
        byLikes.sort(Comparator.comparingInt((SlideItem i) -> Integer.parseInt(i.likeCount)).reversed());
        assertEquals(links(byLikes), links(a.trendingItems));
        row(a.likeRecycler, a.trendingItems.get(0).title).performClick();
        Intent mostLiked = TestSupport.nextStarted(a);
        assertEquals(MagicalPreviewVideoActivity.class.getName(), mostLiked.getComponent().getClassName());
        // The preview intent carries the effect's link and its like count, both as strings.
        assertEquals(a.trendingItems.get(0).sourceLink, mostLiked.getStringExtra("source_link"));
        assertEquals(a.trendingItems.get(0).likeCount, mostLiked.getStringExtra("like"));

        // a like on the trending tab raises the served count; the most liked tab reloads it
        a.trendingTab.performClick();
        // The served count is read before liking, so the check holds whatever count earlier runs
        // left.
        int likes = served(HEARTS, "like_photo");
        row(a.trendingRecycler, "Magic Hearts").findViewById(R.id.imgLike).performClick();
        a.mostLikedTab.performClick();
        // The like reaches the server, and the reload on the tab switch must show the new count;
        // for example, 41 served before must read "42" afterwards.
        assertTrue(TestSupport.waitFor(() -> item(a.trendingItems, HEARTS).likeCount.equals("" + (likes + 1)), 10000));
        assertEquals(likes + 1, served(HEARTS, "like_photo"));
        a.trendingTab.performClick();

        // preview → editor: the template archive is downloaded and unpacked, the download counted
        int downloads = served(HEARTS, "download_count");
        magiMainActivity m = openEditor(a, "Magic Hearts");
        File effect = new File(magiAppUtil.getSourceEffectFolder(HEARTS));
        // These are the files the unpacked template must hold; d0 to d59 are its 60 frame images,
        // matching the size check below.
        for (String f : new String[] {"infor.txt", "data1.txt", "data2.txt", "data/sound.aac", "data/d0.png", "data/d59.png"}) {
            assertTrue(f, new File(effect, f).isFile());
        }
        assertTrue(new File(magiAppUtil.getSourceEffectStaticImagePath(HEARTS)).isFile());
        // The downloaded .ip archive is removed once it has been unpacked.
        assertFalse(new File(magiAppUtil.getSourceEffectDir(), HEARTS + ".ip").exists());
        // The download counter is raised asynchronously, so it is polled for up to 5 s.
        assertTrue(TestSupport.waitFor(() -> served(HEARTS, "download_count") == downloads + 1, 5000));
        assertEquals("Please select 2 photos", m.hintText.getText().toString());
        // The first list in SelectionState.items holds one entry per frame image, d0 to d59.
        assertEquals(60, SelectionState.items.get(0).size());

        // exactly two photos go into the effect
        List<File> photos = photos(3);
        // Three photos exist and two are tapped, equal to the template's count, so the gallery
        // finishes and its result reaches the editor.
        pickPhotos(m, 2);
        // Names keep the tap order: photo 0 then photo 1, the two newest.
        assertEquals(List.of(photos.get(0).getPath(), photos.get(1).getPath()), SelectionState.names);
        assertEquals(2, SelectionState.bitmaps.size());
        assertEquals(View.VISIBLE, m.chooseList.getVisibility());
        assertEquals(2, m.chooseList.getAdapter().getItemCount());

        // the preview composes them: one view per photo over the template clip with the effect's sound
        surface(m);
        // outputPath is set once the preview clip is composed, which may take up to 20 s.
        assertTrue(TestSupport.waitFor(() -> m.outputPath != null, 20000));
        assertEquals(2, m.photoViews.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(SelectionState.bitmaps.get(i), ((BitmapDrawable) m.photoViews.get(i).getDrawable()).getBitmap());
        }
        // ffprobe lists one codec type per stream, separated by newlines, so this means exactly
        // one video stream and one audio stream.
        assertEquals("video\naudio", TestSupport.ffprobe(m.outputPath, "stream=codec_type"));

        // tapping a chosen photo crops it to the template's photo frame (200x150)
        TestSupport.layOut(m);
        m.chooseList.getChildAt(0).performClick();
        Intent crop = TestSupport.nextStarted(m);
        Activity c = TestSupport.start(crop);
        TestSupport.layOut(c);
        // The crop screen's controls have no ids used here. The click goes to the second child of
        // the root layout inside the content frame, which this test relies on to confirm the crop.
        ViewGroup root = (ViewGroup) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        returnTo(m, crop, c);
        // The crop replaces the first chosen photo's path with a file in the cache directory.
        String cropped = SelectionState.names.get(0);
        assertTrue(cropped.startsWith(c.getCacheDir().getPath()));
        String size = TestSupport.ffprobe(cropped, "stream=width,height");
        String[] wh = size.split(",");
        // Only the aspect ratio is checked, within 0.05: 200/150 is about 1.333, so both 200x150
        // and 400x300 pass.
        assertEquals(200 / 150.0, Integer.parseInt(wh[0]) / (double) Integer.parseInt(wh[1]), 0.05);
    }

    @Test
    public void effectWithDeviceSongIsSavedSharedAndDeleted() throws Exception {
        MagicEffectActivity a = openCatalogue(false);
        // The 5 s song is longer than the effect, so the trim step has something to cut.
        deviceSong("my_song.mp3", 5);
        magiMainActivity m = openEditor(a, "Magic Hearts");
        photos(2);
        pickPhotos(m, 2);
        surface(m);
        assertTrue(TestSupport.waitFor(() -> m.outputPath != null, 20000));

        // the song, trimmed to the effect's 2 s, replaces the effect's sound in the preview
        String trimmed = useDeviceSong(m, "my_song.mp3");
        // The song is cut to the effect's 2 s, within 0.1 s.
        assertEquals(2.0, TestSupport.duration(trimmed), 0.1);
        // The editor rebuilds the preview with the new sound into a file whose name ends in
        // new_audio.mp4.
        assertTrue(TestSupport.waitFor(() -> m.outputPath.endsWith("new_audio.mp4"), 10000));
        assertEquals("my_song.mp3", m.musicNameText.getText().toString());

        // start → the encoder renders the effect with the photos and the song into Documents/MagicEffect
        m.startButton.performClick();
        Intent save = TestSupport.nextStarted(m);
        // The start button hands the preview path to the encoder screen with encode set to true.
        assertTrue(save.getBooleanExtra("encode", false));
        assertEquals(m.outputPath, save.getStringExtra("KEY_LINK_VIDEO"));
        magiSaveActivityMediaEncoder e = TestSupport.start(save);
        // Encoding is given up to 60 s before videoPath names the temp output.
        assertTrue("encoded", TestSupport.waitFor(() -> e.videoPath.endsWith("tempvideo.mp4"), 60000));
        File video = new File(e.videoPath);
        // Both sides are made canonical, so relative or linked paths to the same folder still
        // compare equal.
        assertEquals(new File(magiAppUtil.getMagicEffectDir()).getCanonicalFile(), video.getCanonicalFile().getParentFile());
        // The optional third ffprobe argument picks the stream kind, "v" here and "a" for audio
        // below; the output is 240x320.
        assertEquals("240,320", TestSupport.ffprobe(video.getPath(), "stream=width,height", "v"));
        assertEquals("video\naudio", TestSupport.ffprobe(video.getPath(), "stream=codec_type"));
        assertEquals("2", TestSupport.ffprobe(video.getPath(), "stream=channels", "a")); // the device song's stereo
        assertEquals(2.0, TestSupport.duration(video.getPath()), 0.3);
        // the second photo turns in the lower half of the frames
        TestSupport.assertColor(Color.rgb(40, 120, 160), TestSupport.pixel(video.getPath(), 1.0, 120, 225));
        try (Cursor row = e.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                "_data=?", new String[] {video.getAbsolutePath()}, null)) {
            // The saved video must be recorded in the media store exactly once.
            assertEquals(1, row.getCount());
        }
        assertNotNull("rate dialog while rateMagic is unset", e.rateDialog);

        // share buttons send the file through the FileProvider
        e.imgMore.performClick();
        // Each share button starts a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = TestSupport.nextStarted(e).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("magic.video.maker.magicvideomaker.fileprovider", uri.getAuthority());
        // The content URI's path ends with the saved file's name, so it points at the encoded
        // video.
        assertTrue(uri.getPath().endsWith(video.getName()));
        e.imgWhats.performClick();
        Intent whatsApp = TestSupport.nextStarted(e).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // Both share targets get the same content URI.
        assertEquals(uri, whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
        e.imgFb.performClick();
        // No package for this button is installed, so it shows a toast instead of starting
        // anything.
        assertEquals("Facebook not found", ShadowToast.getTextOfLatestToast());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registering a package with the expected name makes the next button find it and address
        // its send intent to that package.
        shadowOf(e.getPackageManager()).installPackage(instagram);
        e.imgInsta.performClick();
        assertEquals("com.instagram.android", TestSupport.nextStarted(e).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getPackage());

        // delete → confirm removes the file and closes the screen
        e.imgDelete.performClick();
        // The confirm control is reached by position, as the fourth child of layout_root_dialog.
        FrameLayout dialog = ShadowDialog.getLatestDialog().findViewById(R.id.layout_root_dialog);
        TestSupport.touch(dialog.getChildAt(3));
        // Confirming removes the file from disk and closes the screen.
        assertFalse(video.exists());
        assertTrue(e.isFinishing());
    }

    @Test
    public void wrongPhotoCountMissingSampleAndMissingTemplate() throws Exception {
        MagicEffectActivity a = openCatalogue(false);

        // an effect whose sample the server lacks: the preview never gets ready and won't go on
        row(a.trendingRecycler, "Gold Sparkle").performClick();
        MagicalPreviewVideoActivity p = TestSupport.start(TestSupport.nextStarted(a));
        // A missing sample shows only a connection toast; the preview stays not ready.
        assertTrue(TestSupport.waitFor(() -> "Can't connect, Check your connect internet".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(p.isReady);
        p.findViewById(R.id.txtUse).performClick();
        assertEquals("Please wait..", ShadowToast.getTextOfLatestToast());
        // Use while not ready shows a wait toast and starts nothing.
        assertNull(TestSupport.nextStarted(p));

        // an effect whose template archive the server lacks: the download fails and the editor closes
        int downloads = served("snow_fall", "download_count");
        magiMainActivity broken = openEditor(a, "Snow Fall");
        assertTrue(broken.isFinishing());
        // No partial template folder is left behind after the failed download.
        assertFalse(new File(magiAppUtil.getSourceEffectFolder("snow_fall")).exists());
        assertEquals(downloads, served("snow_fall", "download_count"));

        // the editor takes exactly the template's photo count
        magiMainActivity m = openEditor(a, "Magic Hearts");
        m.startButton.performClick();
        // Start with no photos chosen shows a toast and starts nothing.
        assertEquals("Please select photos", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(m));
        photos(3);
        // One tap is below the template's limit of 2, so Next keeps the gallery open with a
        // warning.
        magiGalleryActivity g = pickPhotos(m, 1);
        assertFalse(g.isFinishing());
        assertEquals("Select 2 photos", ShadowToast.getTextOfLatestToast());
        g.imageGrid.performItemClick(g.imageGrid.getChildAt(1), 1, 0);
        g.imageGrid.performItemClick(g.imageGrid.getChildAt(2), 2, 0);
        // After three taps in all, only two paths are held, matching the limit. No result reached
        // the editor, so SelectionState.names is still empty.
        assertEquals("Completed select Images", ShadowToast.getTextOfLatestToast());
        assertEquals(2, magiGalleryActivity.selectedPaths.size());
        assertEquals(0, SelectionState.names.size());
    }

    @Test
    public void introClipIsJoinedAfterTheEffect() throws Exception {
        MagicEffectActivity a = openCatalogue(false);
        magiMainActivity m = openEditor(a, "Magic Hearts");
        // an intro clip in the effects folder is put after the rendered effect
        String intro = magiAppUtil.getSourceEffectDir() + "/intro_h.mp4";
        // The intro clip lasts 1 s, with 240x320 frames at 30 fps and mono 22050 Hz AAC sound, the
        // same frame size as the encoded effect; -shortest ends it with its shorter stream.
        TestSupport.ffmpeg("-f", "lavfi", "-i", "testsrc=s=240x320:r=30:d=1", "-f", "lavfi", "-i", "sine=f=880:d=1",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-ac", "1", "-ar", "22050", "-shortest", intro);
        photos(2);
        pickPhotos(m, 2);
        surface(m);
        assertTrue(TestSupport.waitFor(() -> m.outputPath != null, 20000));
        m.startButton.performClick();
        magiSaveActivityMediaEncoder e = TestSupport.start(TestSupport.nextStarted(m));
        // The join goes through the encoder's result queue, so the looper clock is advanced while
        // waiting; final.mp4 names the joined file.
        assertTrue("joined", waitTicking(() -> e.videoPath.endsWith("final.mp4"), 60000));
        // 2 s of effect plus 1 s of intro gives 3 s, within 0.4 s.
        assertEquals(3.0, TestSupport.duration(e.videoPath), 0.4);
        assertEquals("video\naudio", TestSupport.ffprobe(e.videoPath, "stream=codec_type"));
        // The unjoined temp video is removed after the join.
        assertFalse(new File(e.tempVideoPath).exists());
    }
}
