/*
 * Drives the local song picker under Robolectric. makeSong renders a sine tone with the host's
 * ffmpeg into the public Music folder and registers it with the media store. openSong starts the
 * picker and clicks that song's row, and trim types a start and an end, saves, and checks that the
 * picker closes with exactly one output file. The first test checks that a six-second MP3 loads
 * fully selected and trims to three seconds. The second checks that an M4A trims to an AAC file,
 * and that an OGG song raises the error alert whose positive button closes the picker.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import java.io.File;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import talvano.magimagicactivity.magiMagicSongsListActivity;

/** The local song picker lists a device song, loads its waveform and a trim writes the chosen range. */
@RunWith(RobolectricTestRunner.class)
public class SongWaveformTrimTest {

    /** A song made by ffmpeg, known to the media store. */
    static File makeSong(String name, int seconds, String mime) throws Exception {
        // The result of mkdirs is ignored, so a folder left by an earlier test is fine; ffmpeg
        // needs the folder to exist before it writes.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        File song = new File(dir, name);
        // The 44.1 kHz rate is what the frame-count check in pickSongTrimRange relies on; ffmpeg
        // picks the container from the file name's extension, so one helper makes MP3, M4A and OGG
        // songs.
        TestSupport.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-ar", "44100", "-b:a", "64k", song.getPath());
        // Only registered files are found by the picker's song query, and the mime given here is
        // what the store reports for the file.
        FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, mime);
        return song;
    }

    /**
     * The title must appear in the activity's songNames exactly; the tests pass the file name
     * without its extension.
     */
    static magiMagicSongsListActivity openSong(String title) throws Exception {
        magiMagicSongsListActivity a = TestSupport.start(new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), magiMagicSongsListActivity.class));
        // Without a layout pass the ListView has created no row views, and getChildAt below would
        // return null.
        TestSupport.layOut(a);
        ListView songs = a.findViewById(magic.video.maker.magicvideomaker.R.id.lvSongs);
        int i = a.songNames.indexOf(title);
        // getChildAt counts only rows that are laid out, so the song must be among the first
        // visible rows, which holds for the few songs these tests add.
        songs.performItemClick(songs.getChildAt(i), i, i);
        return a;
    }

    /**
     * The output is found by file-name prefix in the trim temp folder, and exactly one match is
     * required, so each test uses its own prefix.
     */
    static File trim(magiMagicSongsListActivity a, String from, String to, String prefix) {
        a.startEdit.requestFocus();
        a.startEdit.setText(from);
        a.endEdit.requestFocus();
        a.endEdit.setText(to);
        a.findViewById(magic.video.maker.magicvideomaker.R.id.tvSongSave).performClick();
        // The save finishes the activity with RESULT_OK and a data Uri; waitFor idles the main
        // looper for up to 10 s until that happens.
        assertTrue("trimmed and closed", TestSupport.waitFor(a::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNotNull(shadowOf(a).getResultIntent().getData());
        File[] out = new File(magiAppUtil.getMusicTrimTempPath()).listFiles((d, n) -> n.startsWith(prefix));
        assertEquals(1, out.length);
        return out[0];
    }

    @Test
    public void pickSongTrimRange() throws Exception {
        TestSupport.setUpDevice();
        File mp3 = makeSong("waveform_song.mp3", 6, "audio/mpeg");
        magiMagicSongsListActivity a = openSong("waveform_song");
        // The first folder entry must be the Music folder that makeSong wrote into.
        assertEquals(mp3.getParent(), a.folderList.get(0).path);
        assertTrue("waveform loaded", TestSupport.waitFor(() -> a.waveformView.isInitialized() && a.ready, 10000));
        // 6 s at 44.1 kHz, 1152 samples a frame: about 230 frames, the whole song selected
        assertTrue(a.soundFile.getFrameCount() > 220);
        // On load the end marker sits at the last position, so the whole song is the default
        // range.
        assertEquals(a.maxPosition, a.endPos);

        // The range is 4.50 − 1.50 = 3.0 s, which the duration check below allows to be off by 0.1
        // s.
        File out = trim(a, "1.50", "4.50", "waveform_song_");
        assertTrue(out.getName().endsWith(".mp3"));
        assertEquals(3.0, TestSupport.duration(out.getPath()), 0.1);
    }

    @Test
    public void m4aTrimsToAacAndUnknownFormatFails() throws Exception {
        TestSupport.setUpDevice();
        makeSong("phone_song.m4a", 5, "audio/mp4");
        magiMagicSongsListActivity a = openSong("phone_song");
        assertTrue("waveform loaded", TestSupport.waitFor(() -> a.waveformView.isInitialized() && a.ready, 10000));
        // The range is 2.50 − 0.50 = 2.0 s; an M4A source comes out with an .aac name, unlike the
        // MP3 case that keeps .mp3.
        File out = trim(a, "0.50", "2.50", "phone_song_");
        assertTrue(out.getName().endsWith(".aac"));
        assertEquals(2.0, TestSupport.duration(out.getPath()), 0.1);

        // no parser for the extension: the error alert, whose button closes the picker
        makeSong("other_song.ogg", 2, "audio/ogg");
        // No waveform wait here: the load is expected to fail and show the alert instead.
        magiMagicSongsListActivity b = openSong("other_song");
        // The alert may not exist yet when polling starts, so the null check sits inside the wait.
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(b.getString(magic.video.maker.magicvideomaker.R.string.songs_error),
                shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button alone must finish the picker, so a short wait is enough.
        assertTrue(TestSupport.waitFor(b::isFinishing, 2000));
    }
}
