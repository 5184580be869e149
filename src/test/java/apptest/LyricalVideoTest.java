/*
 * Robolectric tests for the lyrical flow from the song screen through the photo picker,
 * swap-and-edit screen, photo editor and crop, up to the intent that opens the lyrical editor.
 * setUp writes nine solid-colour 720x1280 photos to the app's DCIM/Camera folder, registers them
 * with FakeMediaStore and keeps their colours, so later checks can tell which photo landed in
 * which frame by its centre pixel. launch, openSongs, tapPhoto and pick are shared navigation
 * steps. The other tests cover an unreadable photo, a failing song list being requested again, the
 * eight-photo limit and the language screen's reload.
 */
package apptest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import app.model4.Image;
import app.render.AnimMath;
import app.sticker.model.text.LabelSticker;
import app.ui.music.AudioPlayerDialog;
import app.ui.textstyle.TextViewBuilder;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiImagePickerActivity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiLanguageActivity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSelectSongsActivity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiVideoEditActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiHomeFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;
import talvano.magimagicFragment.magiMagicHomeActivity;

/** Song, 8 photos, reorder, edit, crop, on to the lyrical editor. */
@RunWith(RobolectricTestRunner.class)
public class LyricalVideoTest {
    private Application app;
    /**
     * Nine colours because the picker test taps a ninth photo, which must be refused.
     */
    private final int[] colors = new int[9];

    @Before
    public void setUp() throws Exception {
        app = TestSupport.setUpDevice();
        // Language 1 is the starting choice; tests that switch to English expect 2 afterwards.
        magiHomeFragment.selectedLanguageId = 1;
        File dir = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        for (int i = 0; i < 9; i++) {
            // Colour example: photo 2 is rgb(60, 180, 100).
            colors[i] = Color.rgb(30 * i, 240 - 30 * i, 60 + 20 * i);
            File f = new File(dir, "photo" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            f.setLastModified(1_700_000_000_000L - i * 60_000L); // newest first: photo0 .. photo8
            FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f, "image/jpeg");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> launch(Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        // A never-true condition makes this a 200 ms pause before the first layout.
        TestSupport.waitFor(() -> false, 200);
        TestSupport.layOut(c.get());
        return c;
    }

    /**
     * Each channel may differ by at most 11 to allow for JPEG drift: a red of 60 against 71
     * passes, against 72 fails.
     */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 12 && Math.abs(Color.green(a) - Color.green(b)) < 12
                && Math.abs(Color.blue(a) - Color.blue(b)) < 12;
    }

    /**
     * Samples the middle pixel, for example (360, 640) in a 720x1280 frame.
     */
    private static int centre(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Drawer home → rlLyrical → the song screen with its lists loaded. */
    private ActivityController<FragmentActivity> openSongs() throws Exception {
        Activity drawer = TestSupport.launch();
        drawer.findViewById(R.id.rlLyrical).performClick();
        Intent songs = TestSupport.nextStarted(drawer);
        assertEquals(MagiSelectSongsActivity.class.getName(), songs.getComponent().getClassName());
        ActivityController<FragmentActivity> c = launch(songs);
        FragmentActivity s = c.get();
        // Polls with fresh layouts until two language entries and a song row exist, so both server
        // lists have arrived.
        assertTrue(TestSupport.waitFor(() -> {
            TestSupport.layOut(s);
            RecyclerView langs = s.findViewById(R.id.rvLanguages);
            return langs.getChildCount() == 2 && s.findViewById(R.id.tv_lyrics_name) != null;
        }, 10000));
        return c;
    }

    private static void tapPhoto(Activity picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.rv_fr_image);
        // Scrolling first gives the position a bound view holder; findViewHolderForAdapterPosition
        // has none for unbound positions.
        grid.scrollToPosition(position);
        TestSupport.layOut(picker);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail).performClick();
    }

    /** Picker: first album, then the given number of photos in grid order. */
    private MagiImagePickerActivity pick(Activity picker, int n) {
        // The first thumbnail belongs to the album list, so this tap opens the first album before
        // any photo is picked.
        picker.findViewById(R.id.thumbnail).performClick();
        TestSupport.waitFor(() -> false, 200);
        for (int i = 0; i < n; i++) {
            tapPhoto(picker, i);
        }
        return (MagiImagePickerActivity) picker;
    }

    @Test
    public void songEightPhotosReorderEditCropThenLyricalEditor() throws Exception {
        FragmentActivity songs = openSongs().get();
        // language strip: English → its only category Party → "Party Beat"
        RecyclerView langs = songs.findViewById(R.id.rvLanguages);
        // The second entry of the language strip is English; its only category is Party.
        langs.getChildAt(1).performClick();
        assertTrue(TestSupport.waitFor(() -> {
            TestSupport.layOut(songs);
            TextView name = songs.findViewById(R.id.tv_lyrics_name);
            return name != null && name.getText().toString().equals("Party Beat");
        }, 10000));
        assertEquals(2, magiHomeFragment.selectedLanguageId);
        assertEquals("Party", ((TextView) songs.findViewById(R.id.tv_category)).getText().toString());

        // Opening the song shows the use button, and tapping it downloads the song and opens a
        // player dialog.
        songs.findViewById(R.id.music).performClick();
        TestSupport.waitFor(() -> false, 100);
        TestSupport.layOut(songs);
        View use = songs.findViewById(R.id.imgdownload);
        assertEquals(View.VISIBLE, use.getVisibility());
        use.performClick();
        TestSupport.waitFor(() -> false, 200);
        AudioPlayerDialog player = (AudioPlayerDialog) songs.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(TestSupport.waitFor(() -> player.prepared, 15000));
        File mp3 = new File(AnimMath.appFolder, "mp3/party_beat.mp3");
        assertEquals(mp3.getAbsolutePath(), AnimMath.audioPath);
        // The downloaded mp3 must be byte-for-byte the served file.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/lyrical/mp3/party_beat.mp3").toPath()),
                Files.readAllBytes(mp3.toPath()));
        // Create in the player dialog loads the song's lyrics and starts the photo picker.
        player.getDialog().findViewById(R.id.btn_create).performClick();
        Intent pickerIntent = TestSupport.nextStarted(songs);
        assertEquals(MagiImagePickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        assertTrue(TextViewBuilder.sourceText.startsWith("Lights,up,the,night\nDance,with,me"));

        MagiImagePickerActivity picker = pick(launch(pickerIntent).get(), 8);
        assertEquals("Selected Images : 8", ((TextView) picker.findViewById(R.id.tv_count_selected_img)).getText().toString());
        picker.findViewById(R.id.iv_next).performClick();
        Intent swapIntent = TestSupport.nextStarted(picker);
        assertEquals(MagiSwapAndEditActivity.class.getName(), swapIntent.getComponent().getClassName());

        ActivityController<MagiSwapAndEditActivity> swapC = launch(swapIntent);
        MagiSwapAndEditActivity swap = swapC.get();
        List<Image> items = swap.imageAdapter.items;
        RecyclerView row = swap.findViewById(R.id.rv_image);
        // drag photo 0 onto photo 1: long press starts the drag, the helper's callback moves it
        row.getChildAt(0).findViewById(R.id.thumbnail).performLongClick();
        // ItemTouchHelper keeps its callback in a private field, reached by reflection so onMove
        // can be called with holders 0 and 1. The calls swap the first two items, whose paths are
        // held in fontPath.
        Field cb = ItemTouchHelper.class.getDeclaredField("mCallback");
        cb.setAccessible(true);
        ((ItemTouchHelper.Callback) cb.get(swap.itemTouchHelper)).onMove(row,
                row.getChildViewHolder(row.getChildAt(0)), row.getChildViewHolder(row.getChildAt(1)));
        assertTrue(items.get(0).fontPath.endsWith("photo1.jpg"));
        assertTrue(items.get(1).fontPath.endsWith("photo0.jpg"));
        TestSupport.waitFor(() -> false, 100);
        TestSupport.layOut(swap);

        // edit slot 2 with a filter and a text
        row.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.editing).performClick();
        Intent editIntent = TestSupport.nextStarted(swap);
        assertTrue(editIntent.getStringExtra("FilePath"), editIntent.getStringExtra("FilePath").endsWith("photo2.jpg"));
        // The swap screen is paused and stopped as a real launch would do. Its later restart and
        // resume pick up the static swapPath and cropPath.
        swapC.pause().stop();
        MagiPhotoEditorActivity editor = (MagiPhotoEditorActivity) launch(editIntent).get();
        editor.findViewById(R.id.iv_filter).performClick();
        TestSupport.waitFor(() -> false, 100);
        TestSupport.layOut(editor);
        ((RecyclerView) editor.findViewById(R.id.recyclerView_filter)).getChildAt(2).performClick();
        assertEquals(View.VISIBLE, editor.backgroundImage.getVisibility());
        // The third filter shows the background image at alpha 0.2.
        assertEquals(0.2f, editor.backgroundImage.getAlpha(), 0.001f);
        editor.findViewById(R.id.iv_addtext).performClick();
        Dialog textDialog = editor.textDialog;
        ((EditText) textDialog.findViewById(R.id.ed_add_text)).setText("Hello");
        textDialog.findViewById(R.id.iv_done_text).performClick();
        TestSupport.waitFor(() -> false, 100);
        // The text sticker fragment has its own done button, which adds the text as a sticker.
        editor.getSupportFragmentManager().findFragmentByTag("TextSticker").getView()
                .findViewById(R.id.iv_done_text).performClick();
        TestSupport.waitFor(() -> false, 100);
        assertEquals(1, editor.stickerView.stickers.size());
        assertEquals("Hello", ((LabelSticker) editor.stickerView.stickers.get(0)).text);
        editor.findViewById(R.id.iv_emoji).performClick();
        TestSupport.waitFor(() -> false, 100);
        TestSupport.layOut(editor);
        ((RecyclerView) editor.findViewById(R.id.rvSticker)).getChildAt(0).findViewById(R.id.imageView).performClick();
        assertEquals(2, editor.stickerView.stickers.size());
        editor.findViewById(R.id.iv_blur).performClick();
        TestSupport.waitFor(() -> false, 100);
        // A blur level of 10 makes the blur background visible.
        editor.blurFragment.getView().<android.widget.SeekBar>findViewById(R.id.sb_blur).setProgress(10);
        assertEquals(View.VISIBLE, editor.blurBackground.getVisibility());
        TestSupport.layOut(editor);
        // Saving sets the static swapPending flag and swapPath to a file in the output directory.
        editor.findViewById(R.id.iv_save).performClick();
        assertTrue(MagiSwapAndEditActivity.swapPending);
        File edited = new File(MagiSwapAndEditActivity.swapPath);
        assertEquals(AnimMath.outputDirectory, edited.getParent());
        Bitmap editedImage = BitmapFactory.decodeFile(edited.getPath());
        assertEquals(editor.mirrorFrame.getWidth(), editedImage.getWidth()); // the edited frame, not the photo
        assertEquals(editor.mirrorFrame.getHeight(), editedImage.getHeight());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        // On resume the swap screen writes swapPath into slot 2 and clears the flag.
        swapC.restart().resume();
        TestSupport.waitFor(() -> false, 100);
        assertEquals(edited.getAbsolutePath(), items.get(2).fontPath);
        assertFalse(MagiSwapAndEditActivity.swapPending);

        // crop slot 3
        TestSupport.layOut(swap);
        // Cropping slot 3 with the default frame writes a file whose path is left in the static
        // cropPath.
        row.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.crop).performClick();
        Intent cropIntent = TestSupport.nextStarted(swap);
        assertTrue(cropIntent.getStringExtra("FilePath").endsWith("photo3.jpg"));
        swapC.pause().stop();
        Activity crop = launch(cropIntent).get();
        crop.findViewById(R.id.btnDone).performClick();
        assertTrue(crop.isFinishing());
        String cropped = MagiSwapAndEditActivity.cropPath;
        assertTrue(new File(cropped).isFile());
        swapC.restart().resume();
        TestSupport.waitFor(() -> false, 100);
        assertEquals(cropped, items.get(3).fontPath);

        swap.findViewById(R.id.iv_next).performClick();
        Intent[] edit = new Intent[1];
        // Preparing the frames can take time, so the editor intent is polled for up to 30 s.
        assertTrue(TestSupport.waitFor(() -> (edit[0] = TestSupport.nextStarted(swap)) != null, 30000));
        assertEquals(MagiVideoEditActivity.class.getName(), edit[0].getComponent().getClassName());
        ArrayList<String> paths = edit[0].getStringArrayListExtra("patharray");
        assertEquals(8, paths.size());
        // Slots 0 and 1 are swapped. A zero marks slots 2 and 3, whose centre is not compared,
        // since the edited and cropped images need not keep the plain colour.
        int[] expected = {colors[1], colors[0], 0, 0, colors[4], colors[5], colors[6], colors[7]};
        for (int i = 0; i < 8; i++) {
            assertEquals(new File(AnimMath.tempFolderPath, i + ".jpg").getAbsolutePath(), paths.get(i));
            Bitmap frame = BitmapFactory.decodeFile(paths.get(i));
            // Every prepared frame is 720x1280 and named after its slot in tempFolderPath.
            assertEquals(720, frame.getWidth());
            assertEquals(1280, frame.getHeight());
            if (expected[i] != 0) {
                assertTrue("slot " + i, near(expected[i], centre(paths.get(i))));
            }
        }
    }

    @Test
    public void aPhotoThatCannotBeReadIsLeftOutOfTheFrames() throws Exception {
        // AnimMath's folders are set up directly because this test skips the song screen.
        AnimMath.init();
        File dir = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        File broken = new File(dir, "broken.jpg");
        // A file named like a photo but holding plain text, used as slot 3.
        Files.write(broken.toPath(), "not a picture".getBytes());
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            File f = i == 3 ? broken : new File(dir, "photo" + i + ".jpg");
            images.add(new Image(f.getName(), f.getAbsolutePath()));
        }
        Bundle picked = new Bundle();
        // The picked images travel as a Bundle inside the intent, under the same EXTRA_INFO key as
        // the list.
        picked.putParcelableArrayList(MagiImagePickerActivity.EXTRA_INFO, images);
        MagiSwapAndEditActivity swap = (MagiSwapAndEditActivity) launch(new Intent(app, MagiSwapAndEditActivity.class)
                .putExtra(MagiImagePickerActivity.EXTRA_INFO, picked)).get();
        swap.findViewById(R.id.iv_next).performClick();
        Intent[] edit = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (edit[0] = TestSupport.nextStarted(swap)) != null, 30000));
        ArrayList<String> paths = edit[0].getStringArrayListExtra("patharray");
        // Only seven paths come back, and the frame named after slot 3 is not among them.
        assertEquals(7, paths.size());
        assertFalse(paths.contains(new File(AnimMath.tempFolderPath, "3.jpg").getAbsolutePath()));
    }

    @Test
    public void aFailingSongListIsAskedForOnceMore() throws Exception {
        // The server answers on other threads, so the counter map is concurrent.
        java.util.Map<String, Integer> asked = new java.util.concurrent.ConcurrentHashMap<>();
        // a server whose song lists fail; its other answers are the usual ones
        ContentServer.route("/lyrical-down/", ex -> {
            String path = ex.getRequestURI().getPath();
            if (path.contains("/Get_Data.php/")) {
                asked.merge(path, 1, Integer::sum);
                ContentServer.send(ex, 500, "text/plain", new byte[0]);
            } else {
                ex.getResponseHeaders().add("Location", path.replace("/lyrical-down/", "/lyrical/"));
                ContentServer.send(ex, 302, "text/plain", new byte[0]);
            }
        });
        String mainUrl = magiMagicHomeActivity.mainUrl;
        // The app's base URL is switched to the failing prefix and restored in finally so later
        // tests reach the usual server.
        magiMagicHomeActivity.mainUrl = mainUrl.replace("/lyrical", "/lyrical-down");
        try {
            Activity drawer = TestSupport.launch();
            drawer.findViewById(R.id.rlLyrical).performClick();
            launch(TestSupport.nextStarted(drawer));
            assertTrue(TestSupport.waitFor(() -> !asked.isEmpty(), 10000));
            // Three more seconds let any further repeats arrive before the counts are checked.
            TestSupport.waitFor(() -> false, 3000);
            for (int times : asked.values()) {
                // Each song-list path must be requested exactly twice: the first try and one
                // repeat.
                assertEquals(asked.toString(), 2, times);
            }
        } finally {
            magiMagicHomeActivity.mainUrl = mainUrl;
        }
    }

    @Test
    public void pickerNeedsExactlyEightPhotos() throws Exception {
        // the song screen starts the picker with a plain intent
        MagiImagePickerActivity picker = pick(launch(new Intent(app, MagiImagePickerActivity.class)).get(), 7);
        TextView count = picker.findViewById(R.id.tv_count_selected_img);
        assertEquals("Selected Images : 7", count.getText().toString());
        // With seven photos, next starts nothing and shows a framework DialogFragment under the
        // empty tag; its button dismisses it.
        picker.findViewById(R.id.tv_next).performClick();
        TestSupport.waitFor(() -> false, 100);
        assertNull(TestSupport.nextStarted(picker));
        android.app.DialogFragment dialog = (android.app.DialogFragment) picker.getFragmentManager().findFragmentByTag("");
        assertNotNull(dialog);
        assertEquals("Please Select Total 8 Images To make Lyrical Video ",
                ((TextView) dialog.getDialog().findViewById(R.id.tv_discription)).getText().toString());
        dialog.getDialog().findViewById(R.id.iv_button).performClick();
        TestSupport.waitFor(() -> false, 100);
        assertFalse(dialog.isAdded());

        // an 8th photo is taken, a 9th is refused, a picked one can still be dropped
        tapPhoto(picker, 7);
        assertEquals("Selected Images : 8", count.getText().toString());
        // A ninth tap is refused with a toast and the selection stays at eight. Tapping a picked
        // photo removes it.
        tapPhoto(picker, 8);
        assertEquals("Select Only 8 Images", ShadowToast.getTextOfLatestToast());
        assertEquals(8, MagiImagePickerActivity.selectedImages.size());
        tapPhoto(picker, 0);
        assertEquals("Selected Images : 7", count.getText().toString());
        assertFalse(MagiImagePickerActivity.selectedImages.stream().anyMatch(im -> im.fontPath.endsWith("photo0.jpg")));
    }

    @Test
    public void languageScreenReloadsTheSongCategories() throws Exception {
        ActivityController<FragmentActivity> songsC = openSongs();
        FragmentActivity songs = songsC.get();
        assertEquals("Love", ((TextView) songs.findViewById(R.id.tv_category)).getText().toString());
        songs.findViewById(R.id.iv_language).performClick();
        Intent langIntent = TestSupport.nextStarted(songs);
        assertEquals(MagiLanguageActivity.class.getName(), langIntent.getComponent().getClassName());
        // The song screen opens the language screen with "Changed" set to true.
        assertTrue(langIntent.getBooleanExtra("Changed", false));
        songsC.pause().stop();
        Activity lang = launch(langIntent).get();
        android.widget.GridView grid = lang.findViewById(R.id.gridview);
        assertTrue(TestSupport.waitFor(() -> {
            TestSupport.layOut(lang);
            return grid.getChildCount() == 2;
        }, 10000));
        // Choosing English stores 2 in the "LanguageLMagic" preferences and finishes without
        // starting another screen.
        grid.getChildAt(1).performClick();
        assertTrue(lang.isFinishing());
        assertNull(TestSupport.nextStarted(lang));
        assertEquals(2, lang.getSharedPreferences("LanguageLMagic", 0).getInt(lang.getString(R.string.setlanguage), 0));
        // The static needsReload flag makes the resumed song screen reload its categories and then
        // clear the flag.
        assertTrue(MagiSelectSongsActivity.needsReload);
        songsC.restart().resume();
        assertTrue(TestSupport.waitFor(() -> "Party".equals(
                ((TextView) songs.findViewById(R.id.tv_category)).getText().toString()), 10000));
        assertFalse(MagiSelectSongsActivity.needsReload);
    }
}
