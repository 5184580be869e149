/*
 * Runs a status template from the launcher to an encoded video. toMakerWithPhotos opens the first
 * trending template, creates from it and picks two camera photos in the status maker. encode taps
 * share, answers the watermark dialog, waits for the share screen, and returns the ffmpeg command
 * logged under the BackGround tag. One test also fills the texts and picks a device song, then
 * checks the command and the output's audio length. The other test skips the song and checks that
 * the template's own audio is copied. Both call TestSupport.setUpDevice before any screen starts.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.render.AnimMath;
import app.ui.input.FileUtils;
import java.io.File;
import magic.video.maker.magicvideomaker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import talvano.magimagicactivity.MagicStatusMakerMVActivity;
import talvano.magimagicactivity.magiMagicActivityShare;

/** A status template (python.json) made into a video with photos, texts, a device song and the watermark choice. */
@RunWith(RobolectricTestRunner.class)
public class StatusTemplateVideoTest {
    /**
     * Holds the controller of each started screen so that next and back can pause, stop and resume
     * them in the right order; JUnit makes a fresh instance for each test.
     */
    private final TemplateSteps steps = new TemplateSteps();

    /** Drawer home → first trending template ("Happy Birthday Cake") → create → status maker with its 2 photos picked. */
    MagicStatusMakerMVActivity toMakerWithPhotos() throws Exception {
        FileUtils.blank = ""; // a fresh process: no song picked yet
        // The photos must be in the media store before the picker opens, so they fill grid
        // positions 0 and 1.
        TemplateSteps.addPhotos(2);
        Activity drawer = steps.toDrawer();
        // Waits until at least 6 trending rows exist, then taps the thumbnail of row 0.
        TemplateSteps.tap(drawer, TemplateSteps.list(drawer, R.id.rvTrending, 6), 0, R.id.imgThumb);
        Activity preview = steps.next(drawer);
        assertEquals(1, FileUtils.count);
        preview.findViewById(R.id.btnCreateVideo).performClick();
        // Waits up to 10 s for the preview to start the maker after Create.
        MagicStatusMakerMVActivity maker = steps.start(TemplateSteps.started(preview, 10000));
        RecyclerView tiles = TemplateSteps.list(maker, R.id.recyclePhotos, 3); // 2 photos and the text tile
        assertEquals("This requires 2 images", ((TextView) maker.findViewById(R.id.txtTotals)).getText());
        // Id 0 taps the whole first tile, which opens the photo picker.
        TemplateSteps.tap(maker, tiles, 0, 0);
        Activity picker = steps.next(maker);
        // Each photo goes through the crop screen, and the helper idles one second per photo
        // first.
        steps.pick(picker, 0, 1);
        picker.findViewById(R.id.imgDone).performClick();
        // back delivers the picker's result to the maker and resumes it, which is what fills
        // imagePaths.
        steps.back(picker, maker);
        assertEquals(2, maker.imagePaths.size());
        return maker;
    }

    /** Share button → watermark dialog → the choice → the encode → the share screen; returns the command. */
    String encode(MagicStatusMakerMVActivity maker, int choice, File[] out) throws Exception {
        // Clearing the log makes sure the command found below comes from this encode.
        ShadowLog.clear();
        maker.findViewById(R.id.imgCreateVideo).performClick();
        Dialog watermark = ShadowDialog.getLatestDialog();
        // choice is a view id in the watermark dialog; the tests pass imgyes or imgno.
        watermark.findViewById(choice).performClick();
        // Encoding runs in the background, so the share screen can take up to 60 s to start.
        Intent share = TemplateSteps.started(maker, 60000);
        assertEquals(magiMagicActivityShare.class.getName(), share.getComponent().getClassName());
        // The share screen receives the output path as EXTRA_TEXT.
        out[0] = new File(share.getStringExtra(Intent.EXTRA_TEXT));
        // The command is the first BackGround message starting with "==="; the method fails if no
        // such message was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BackGround")) {
            if (item.msg.startsWith("===")) return item.msg;
        }
        throw new AssertionError("no command logged");
    }

    @Test
    public void photosTextsAndSongMakeAVideoWithTheSongCutToTheTemplate() throws Exception {
        TestSupport.setUpDevice();
        File song = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "tune.mp3");
        song.getParentFile().mkdirs();
        TestSupport.ffmpeg("-f", "lavfi", "-i", "sine=frequency=330:duration=6", song.getPath());
        // Registered as audio/mpeg, the song is listed under the title "tune".
        FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "audio/mpeg");
        MagicStatusMakerMVActivity maker = toMakerWithPhotos();

        // the text tile: a name, a date from the date dialog, a counter
        TemplateSteps.tap(maker, maker.findViewById(R.id.recyclePhotos), 2, 0);
        Activity texts = steps.next(maker);
        RecyclerView rows = TemplateSteps.list(texts, R.id.rvPicker, 3);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_name)).setText("anna maria");
        // The second field takes no typed text; tapping it opens the date dialog.
        rows.getChildAt(1).findViewById(R.id.et_name).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.datePicker)).updateDate(2025, 11, 24);
        dateDialog.findViewById(R.id.tvOk).performClick();
        // DatePicker months count from zero, so month 11 shows as Dec.
        assertEquals("24 Dec 2025", ((TextView) rows.getChildAt(1).findViewById(R.id.et_name)).getText().toString());
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_name)).setText("7");
        texts.findViewById(R.id.cvDone).performClick();
        steps.back(texts, maker);

        // the song: a device song from MediaStore
        maker.findViewById(R.id.imgChoosemusic).performClick();
        Activity songs = steps.next(maker);
        ListView list = songs.findViewById(R.id.listMusiclibGL);
        // The list rows exist only after this layout pass, so the title check and clicks below
        // depend on it.
        TestSupport.layOut(songs);
        assertEquals("tune", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitleGL)).getText());
        list.getChildAt(0).findViewById(R.id.ivPlayGL).performClick(); // previews it
        assertTrue(AnimMath.mediaPlayer.isPlaying());
        // Picking the row releases the preview player, so the static mediaPlayer becomes null.
        list.getChildAt(0).performClick(); // picks it
        assertEquals(null, AnimMath.mediaPlayer);
        steps.back(songs, maker);
        assertEquals("tune", ((TextView) maker.findViewById(R.id.txtCatName)).getText());

        File[] out = new File[1];
        String command = encode(maker, R.id.imgyes, out);
        // The typed name appears title-cased in the command, and no {name} placeholder is left
        // unreplaced.
        assertTrue(command, command.contains("text='Anna Maria'") && command.contains("text='24 Dec 2025'")
                && command.contains("text='7'") && !command.contains("{name}"));
        // The logged command separates its arguments with ", ", so the song path shows up as an -i
        // input and its audio is mapped from input 5.
        assertTrue(command, command.contains("-i, " + song.getPath() + ",") && command.contains("5:a"));
        assertTrue(command, command.contains("/MagicZip//watermark_image.png"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "VidMaster"),
                out[0].getParentFile());
        assertEquals("audio 3.0", probeAudio(out[0])); // the 6 s song cut to the template's 3 s
    }

    @Test
    public void withoutASongTheTemplatesOwnMusicIsCopied() throws Exception {
        TestSupport.setUpDevice();
        MagicStatusMakerMVActivity maker = toMakerWithPhotos();
        File[] out = new File[1];
        String command = encode(maker, R.id.imgno, out);
        // Without a chosen song, audio is mapped from input 3 and copied without re-encoding, and
        // input 5 is never used.
        assertTrue(command, command.contains("-map, 3:a") && command.contains("-c:a, copy") && !command.contains("5:a"));
        // The unfilled text fields become empty text='' values, and the no choice refers to
        // watermark_images.png instead of watermark_image.png.
        assertTrue(command, command.contains("text=''") && command.contains("/MagicZip//watermark_images.png"));
        assertEquals("audio 3.0", probeAudio(out[0]));
    }

    /** "audio <seconds, one decimal>" of the file's audio stream. */
    static String probeAudio(File f) throws Exception {
        // With csv=p=0 and only audio streams selected, ffprobe prints "audio,<seconds>", which is
        // split at the comma.
        String[] s = TestSupport.ffprobe(f.getPath(), "stream=codec_type,duration", "a").split(",");
        // Rounds to one decimal: 2.998 s gives round(29.98) = 30, and 30 / 10.0 = 3.0.
        return s[0] + " " + Math.round(Double.parseDouble(s[1]) * 10) / 10.0;
    }
}
