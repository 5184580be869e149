/*
 * Drives the story video feature end to end under Robolectric. Helpers open the story screen from
 * the drawer, open the first template in the editor, fill its image slots through a faked picker
 * and press save, while tick and until move the paused main-looper clock in 20 ms steps so
 * animations, posted delays and background results come due. A fake H.264 encoder is registered
 * before anything launches, and the main test pumps the looper in step with the encoder thread
 * until the share screen starts, then checks the muxed tracks. Other tests cover saving with an
 * empty slot, a text style's preview drawing and downloading a song from the online music feed.
 * Editor state is read through the static CreateVideoStoryActivity.templateView, so helpers act on
 * the editor opened most recently.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.render.StorageConstants;
import app.render.TemplateItem;
import app.story.imagepreview.ImagePreviewView;
import app.story.text.TextSelectView;
import com.google.android.material.tabs.TabLayout;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.Story_Activity;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity.CreateVideoStoryActivity;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.EditTextView;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.TemplateView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import common.assets.util.AssetUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

/** Story ("CoverGrid") video from the bundled animated templates. */
@RunWith(RobolectricTestRunner.class)
public class StoryVideoTest {

    /** Runs the main looper for ms of clock time, one 20 ms step at a time. */
    static void tick(long ms) {
        // The loop rounds up to whole 20 ms steps: tick(30) runs t = 0 and t = 20, so 40 ms pass,
        // and tick(0) runs no step at all.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Like TestSupport.waitFor, but the clock moves on too (posted delays and task results come due). */
    static boolean until(java.util.function.BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // The timeout is wall-clock time, not looper time; a condition that already holds returns
        // true at once without moving the clock.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // Each pass moves the looper clock 20 ms, then sleeps 10 ms of real time so background
            // threads can deliver their results before the next check.
            tick(20);
            Thread.sleep(10);
        }
        return true;
    }

    /** The device's H.264 encoder: it turns each NV21 frame into every 256th byte of it. */
    static void registerEncoder() {
        String name = "c2.host.avc.encoder";
        // The capabilities advertise a 720x1280 AVC format and only colour format 21 for an
        // encoder; the codec info built from them is added to the shadow codec list under the same
        // name that addEncoder uses.
        MediaCodecInfo.CodecCapabilities caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280))
                .setIsEncoder(true).setColorFormats(new int[] {21}).build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).setCapabilities(caps).build());
        // One 720x1280 frame in YUV 4:2:0 is 921,600 luma bytes plus half as many chroma bytes:
        // 921,600 * 3 / 2 = 1,382,400 bytes as the input size, and the output buffer holds
        // 1,382,400 / 256 = 5,400 bytes.
        int frame = 720 * 1280 * 3 / 2;
        ShadowMediaCodec.addEncoder(name, new ShadowMediaCodec.CodecConfig(frame, frame / 256, (in, out) -> {
            // Copies one byte, then skips 255, so a full 1,382,400-byte frame yields exactly 5,400
            // bytes and fills the output buffer; a tail shorter than 256 bytes is dropped.
            while (in.remaining() >= 256) {
                out.put(in.get());
                in.position(in.position() + 255);
            }
        }));
    }

    /**
     * Writes a 64x96 JPEG of one solid colour into the public Pictures folder and registers it
     * with FakeMediaStore, returning the content URI that a picker hands back.
     */
    static Uri photo(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory may not exist yet, and FileOutputStream cannot create a file inside a
        // missing folder.
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f, "image/jpeg");
    }

    /** Launcher → drawer → home "story" → the story screen; template previews animate endlessly, so frames only come with the clock. */
    static Story_Activity openStory() throws Exception {
        TestSupport.setUpDevice();
        registerEncoder();
        Activity drawer = TestSupport.launch();
        // Pausing comes after the drawer launches, so from here on frame callbacks run only when
        // tick or idleFor moves the clock.
        ShadowChoreographer.setPaused(true);
        drawer.findViewById(R.id.rlstory).performClick();
        // nextStarted reads the intent the click fired and start builds the activity from it; the
        // story screen then gets a layout pass and 300 ms of clock.
        Story_Activity story = TestSupport.start(TestSupport.nextStarted(drawer));
        TestSupport.layOut(story);
        tick(300);
        return story;
    }

    /** Taps the carousel's first template and opens the editor it starts. */
    static CreateVideoStoryActivity openFirstTemplate(Story_Activity story) throws Exception {
        DiscreteScrollView carousel = story.findViewById(R.id.discreteScrollView);
        carousel.getChildAt(0).findViewById(R.id.click).performClick();
        // The editor is laid out, given 400 ms of clock, then laid out again so views it creates
        // during that time have sizes before callers touch them.
        CreateVideoStoryActivity edit = TestSupport.start(TestSupport.nextStarted(story));
        TestSupport.layOut(edit);
        tick(400);
        TestSupport.layOut(edit);
        return edit;
    }

    /**
     * Keeps the template's image slots in the order getViews returns them; because templateView is
     * static, the list reflects whichever editor was opened last.
     */
    static List<ImagePreviewView> slots() {
        List<ImagePreviewView> slots = new ArrayList<>();
        for (Object v : CreateVideoStoryActivity.templateView.getViews()) {
            if (v instanceof ImagePreviewView) slots.add((ImagePreviewView) v);
        }
        return slots;
    }

    /** Taps a slot; the system picker it opens (Android 13+: GET_CONTENT, request 101) returns the photo. */
    static void fill(CreateVideoStoryActivity edit, ImagePreviewView slot, Uri photo) {
        slot.photoView.performClick();
        // The slot starts a chooser, and the real GET_CONTENT request is the intent wrapped in the
        // chooser's EXTRA_INTENT.
        Intent chooser = TestSupport.nextStarted(edit);
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        Intent result = new Intent().setData(photo);
        // The photo URI goes into both the data and the ClipData, so the result carries it
        // whichever of the two the editor reads.
        result.setClipData(ClipData.newRawUri("", photo));
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, result);
        // 100 ms of clock lets the slot load the chosen photo before callers check
        // getCurrentImage.
        tick(100);
    }

    static void save(CreateVideoStoryActivity edit) {
        // Save first shows a confirmation dialog; 20 ms of clock lets it appear so getLatestDialog
        // returns it, and its OK button starts the render.
        edit.findViewById(R.id.actionSave).performClick();
        tick(20);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tvOK).performClick();
    }

    @Test
    public void storyVideoFromTemplate() throws Exception {
        Story_Activity story = openStory();
        // the carousel and the category strip show template.json
        JSONObject json = new JSONObject(AssetUtils.readAsset(story, "template/template.json"));
        // expected follows the JSON's key order, then each array's order, giving paths of the form
        // template/category/template; the carousel adapter must list the same names in the same
        // order.
        List<String> expected = new ArrayList<>();
        List<String> categories = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String cat = it.next();
            categories.add(cat);
            JSONArray list = json.getJSONArray(cat);
            for (int i = 0; i < list.length(); i++) expected.add("template/" + cat + "/" + list.getJSONObject(i).getString("template"));
        }
        DiscreteScrollView carousel = story.findViewById(R.id.discreteScrollView);
        List<String> shown = new ArrayList<>();
        for (Object t : ((app.template.story.TemplateAdapter) carousel.getAdapter()).templates) shown.add(((TemplateItem) t).name);
        assertEquals(expected, shown);
        RecyclerView strip = story.findViewById(R.id.rcvCategory);
        assertEquals(categories.size(), strip.getAdapter().getItemCount());
        // Checks the label of the second category, so the asset must hold at least two categories
        // and the strip must have a laid-out second row.
        assertEquals(categories.get(1), ((android.widget.TextView) strip.getChildAt(1).findViewById(R.id.tvNameCatogory)).getText().toString());

        CreateVideoStoryActivity edit = openFirstTemplate(story);
        // The editor receives the first expected path as its template_select extra.
        assertEquals(expected.get(0), edit.getIntent().getStringExtra("template_select"));
        // both image slots from the device's photos
        List<ImagePreviewView> slots = slots();
        assertEquals(2, slots.size());
        // Each slot gets its own photo, and getCurrentImage must end with the matching file name.
        Uri[] photos = {photo("beach.jpg", 0xff3366cc), photo("party.jpg", 0xffcc3366)};
        for (int i = 0; i < 2; i++) {
            fill(edit, slots.get(i), photos[i]);
            assertTrue(slots.get(i).getCurrentImage().endsWith(i == 0 ? "beach.jpg" : "party.jpg"));
        }
        // the template's text: tap it, then its edit button, type, done
        TextSelectView text = null;
        // The loop keeps the last TextSelectView it finds; touching it selects it so that
        // actionEditText acts on that view.
        for (Object v : CreateVideoStoryActivity.templateView.getViews()) {
            if (v instanceof TextSelectView) text = (TextSelectView) v;
        }
        TestSupport.touch(text);
        tick(40);
        edit.findViewById(R.id.actionEditText).performClick();
        EditTextView editText = edit.findViewById(R.id.editTextView);
        // Text is typed into the editor's text dialog, and done copies it to the selected view
        // within 40 ms of clock.
        editText.textDialog.editText.setText("Happy birthday");
        editText.textDialog.doneView.performClick();
        tick(40);
        assertEquals("Happy birthday", text.getText());
        // its font from the font row, then the background colour
        edit.findViewById(R.id.actionEditFont).performClick();
        TestSupport.layOut(edit);
        RecyclerView fonts = edit.findViewById(R.id.rcvEditText);
        // Row 1 of the font list must match fontNames.get(1), just as row 2 of the colour list
        // must match index 2 of color_background; the layOut before each lets the lists create
        // children to click.
        fonts.getChildAt(1).performClick();
        assertEquals(editText.fontNames.get(1), text.getFontTypeFace());
        edit.findViewById(R.id.rl_background).performClick();
        TestSupport.layOut(edit);
        RecyclerView colors = edit.findViewById(R.id.rcvColorBackground);
        colors.getChildAt(2).performClick();
        int color = edit.getResources().getIntArray(R.array.color_background)[2];
        assertEquals(color, ((android.graphics.drawable.ColorDrawable) CreateVideoStoryActivity.templateView.getBackground()).getColor());
        // a 2 s mp3 of the device, under a third of the video, through the local picker (request 1002, opened once audio access is granted)
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        File song = new File(dir, "story_song.mp3");
        // ffmpeg writes a 2 s, 440 Hz sine tone, mono at 8 kHz, which is then registered as an
        // audio/mpeg item.
        TestSupport.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-ac", "1", "-ar", "8000", song.getAbsolutePath());
        FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "audio/mpeg");
        // A grant result of 0, PERMISSION_GRANTED, for request code 1003 makes the editor start
        // the song picker, which nextStarted then reads.
        edit.onRequestPermissionsResult(1003, new String[] {"android.permission.READ_MEDIA_AUDIO"}, new int[] {0});
        Intent pickSong = TestSupport.nextStarted(edit);
        // The picker is built from the started intent; its local list fills asynchronously, so
        // until waits up to 5 s for rows.
        Activity songs = Robolectric.buildActivity(app.ui.audio.SelectAudioActivity.class, pickSong).setup().get();
        RecyclerView list = songs.findViewById(R.id.rcvMusicLocal);
        assertTrue(until(() -> list.getAdapter().getItemCount() > 0, 5000));
        TestSupport.layOut(songs);
        // Only the row named story_song.mp3 is tapped; the picker's result code and intent are
        // then handed to the editor as the answer to pickSong.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((android.widget.TextView) row.findViewById(R.id.tvName)).getText().toString().equals(song.getName())) row.performClick();
        }
        songs.findViewById(R.id.actionSelectMusic).performClick();
        shadowOf(edit).receiveResult(pickSong, shadowOf(songs).getResultCode(), shadowOf(songs).getResultIntent());
        tick(100);
        TemplateView template = CreateVideoStoryActivity.templateView;
        assertEquals(song.getAbsolutePath(), template.musicPath);

        save(edit);
        // the frames are drawn on the main looper every 20 ms; each step waits until the encoder thread idles
        app.render.VideoEncoder encoder = template.videoEncoder;
        Intent share = null;
        long end = System.currentTimeMillis() + 240000;
        while (share == null && System.currentTimeMillis() < end) {
            // The latch is read once per pass so the null check and getCount see the same object.
            java.util.concurrent.CountDownLatch latch = encoder.frameLatch;
            // The clock moves 20 ms only when a stop was requested, or when the encoder has
            // nothing queued and its latch is missing or not yet counted down; otherwise a 1 ms
            // sleep lets the encoder thread drain, so drawing never runs ahead of encoding. The
            // loop ends at the first started activity or after 240 s of wall time.
            if (encoder.stopRequested || encoder.frameQueue.isEmpty() && (latch == null || latch.getCount() > 0)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } else {
                Thread.sleep(1);
            }
            share = TestSupport.nextStarted(edit);
        }
        // The started activity must be the share screen, whose EXTRA_TEXT carries the video path.
        assertEquals(talvano.magimagicactivity.magiMagicActivityShare.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra(Intent.EXTRA_TEXT));
        // videoDirectory is compared with the parent plus a separator, so it must end in a
        // separator.
        assertEquals(StorageConstants.videoDirectory, video.getParent() + File.separator);
        assertTrue(video.getName(), video.getName().matches("CoverGrid_\\d+\\.mp4"));
        // The name without .mp4 is also the thumbnail's base name under documentsAppDir/.thumb.
        String base = video.getName().replace(".mp4", "");
        assertTrue(new File(magiDrawerActivity.documentsAppDir, ".thumb/" + base + ".jpeg").isFile());
        // the muxer's file: the encoder's frames every 20 ms over the template's 4 s plus 2 s, and the song looped under them
        List<ShadowHostMediaMuxer.Track> tracks = ShadowHostMediaMuxer.FILES.get(ShadowHostMediaMuxer.key(video.getPath()));
        assertEquals(2, tracks.size());
        assertEquals("video/avc", tracks.get(0).format.getString(MediaFormat.KEY_MIME));
        // With a frame every 20 ms over 6 s, timestamps run 0, 20,000 and so on up to 6,000,000
        // µs: 6,000,000 / 20,000 = 300 steps plus the frame at 0 gives 301 samples, the last at
        // index 300.
        assertEquals(301, tracks.get(0).samples.size());
        assertEquals(6_000_000, tracks.get(0).samples.get(300).timeUs);
        assertEquals("audio/raw", tracks.get(1).format.getString(MediaFormat.KEY_MIME));
        List<ShadowHostMediaMuxer.Sample> audio = tracks.get(1).samples;
        long lastUs = audio.get(audio.size() - 1).timeUs;
        // played three times, each pass going on where the last ended: no silence up to the video's last second
        assertTrue(String.valueOf(lastUs), lastUs > 5_000_000 && lastUs <= 6_000_000);
        for (int i = 1; i < audio.size(); i++) {
            assertTrue(audio.get(i - 1).timeUs + " to " + audio.get(i).timeUs, audio.get(i).timeUs - audio.get(i - 1).timeUs < 500_000);
        }
        // A finished render also finishes the editor.
        assertTrue(edit.isFinishing());
        // the share screen plays it and records it in the media store
        TestSupport.start(share);
        // Starting the share screen adds the media store row; the query on _data must find exactly
        // one, with a duration above 5000 ms and at most 6100 ms.
        try (android.database.Cursor c = edit.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, "_data = ?", new String[] {video.getPath()}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            long ms = c.getLong(c.getColumnIndexOrThrow("duration"));
            assertTrue(String.valueOf(ms), ms > 5000 && ms <= 6100);
        }
    }

    @Test
    public void saveWithAnEmptySlotAsksForAllImages() throws Exception {
        Story_Activity story = openStory();
        CreateVideoStoryActivity edit = openFirstTemplate(story);
        // Only the first of the template's two slots is filled.
        fill(edit, slots().get(0), photo("only.jpg", 0xff00ff00));
        // list() returns null when the folder does not exist yet, which counts as zero files.
        String[] before = new File(StorageConstants.videoDirectory).list();
        save(edit);
        tick(200);
        // Save is refused with a toast: no encoder is created, no activity starts, no file is
        // added and the editor stays open.
        assertEquals("Please Select All Image", ShadowToast.getTextOfLatestToast());
        assertNull(CreateVideoStoryActivity.templateView.videoEncoder);
        assertNull(TestSupport.nextStarted(edit));
        assertEquals(before == null ? 0 : before.length, new File(StorageConstants.videoDirectory).list().length);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aTextStyleShowsItsTextOverItsBand() throws Exception {
        CreateVideoStoryActivity edit = openFirstTemplate(openStory());
        // rl_text opens the text style row; scrolling to the index of TICK_HEAD_LINE_2 binds its
        // row, so boundViews[row] holds that style's preview view.
        edit.findViewById(R.id.rl_text).performClick();
        TestSupport.layOut(edit);
        app.render.TextStyleAdapter styles = edit.textStyleAdapter;
        int row = java.util.Arrays.asList(styles.styles).indexOf(app.render.TextStyleType.TICK_HEAD_LINE_2);
        edit.textStyleRecycler.scrollToPosition(row);
        TestSupport.layOut(edit);
        tick(2000); // the band has grown over the whole preview; its fade starts later
        View preview = styles.boundViews[row];
        // The preview is drawn into an ARGB bitmap of its own size and every pixel's colour goes
        // into a set, so the checks only ask that pure white and pure black each appear somewhere.
        Bitmap drawn = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new android.graphics.Canvas(drawn));
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) colours.add(drawn.getPixel(x, y));
        }
        // black text on the white band
        assertTrue(colours.contains(android.graphics.Color.WHITE));
        assertTrue(colours.contains(android.graphics.Color.BLACK));
    }

    @Test
    public void onlineSongFromTheStoryMusicFeed() throws Exception {
        Story_Activity story = openStory();
        CreateVideoStoryActivity edit = openFirstTemplate(story);
        // Deleting the target makes the later byte check prove that the download wrote it, and
        // clearing storagePath lets until detect the moment it is set again.
        File target = new File(magiDrawerActivity.coverGridPath + "/mp3/happy_tune.mp3");
        target.delete();
        magiDrawerActivity.storagePath = null;
        // rl_editMusic opens the music panel; its tabs and track list fill from the feed
        // asynchronously, hence the 10 s wait.
        edit.findViewById(R.id.rl_editMusic).performClick();
        TabLayout tabs = edit.findViewById(R.id.tabs);
        RecyclerView tracks = edit.findViewById(R.id.rcvCategoryMusic);
        assertTrue(until(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() > 0, 10000));
        assertEquals(2, tabs.getTabCount());
        assertEquals("Love", tabs.getTabAt(1).getText().toString());
        TestSupport.layOut(edit);
        View row = tracks.getChildAt(0);
        assertEquals("Happy Tune", ((android.widget.TextView) row.findViewById(R.id.catname)).getText().toString());
        // Tapping liniarmain on the first row starts downloading "Happy Tune".
        row.findViewById(R.id.liniarmain).performClick();
        // the download ends by publishing the file as the chosen song
        assertTrue(until(() -> target.getAbsolutePath().equals(magiDrawerActivity.storagePath), 10000));
        assertEquals(View.VISIBLE, row.findViewById(R.id.use_music).getVisibility());
        // The saved bytes must equal the file served from stubs/server/data, read relative to the
        // working directory.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(Paths.get("stubs/server/data/covergrid/mp3/happy_tune.mp3")), Files.readAllBytes(target.toPath())));
        // use_music sets the editor's musicPath to the downloaded file and hides custommusicview.
        row.findViewById(R.id.use_music).performClick();
        tick(40);
        assertEquals(target.getAbsolutePath(), CreateVideoStoryActivity.templateView.musicPath);
        assertEquals(View.GONE, edit.findViewById(R.id.custommusicview).getVisibility());
    }
}
