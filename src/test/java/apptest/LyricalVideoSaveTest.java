/*
 * Robolectric tests for the lyrical editor's theme, music, font, colour and direction panels, the
 * save screen's name dialog, and the background render service that ends on the share screen.
 * setUp reproduces what the song and swap screens leave behind, mostly in static fields. Those
 * include AnimMath's folders and audio path, the lyrics in TextViewBuilder.sourceText and the song
 * title. It then writes eight prepared photos and launches the editor with their paths under
 * "patharray". advance steps the main looper, openSave taps next and builds the save activity from
 * the intent that was started, and text reads the words a LinearLayout shows.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.render.AnimMath;
import app.ui.music.FontPickerDialog;
import app.ui.music.MusicPickerDialog;
import app.ui.textstyle.TextViewBuilder;
import com.google.android.material.tabs.TabLayout;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MM_LAddMusic_LanguageCatActivity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSaveActivity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSelectSongsActivity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiVideoEditActivity;
import com.video.lyricalvideo.magilyricalvideo.magiService.MagiBackgroundService;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import magic.video.maker.magicvideomaker.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import talvano.magimagicFragment.magiMagicHomeActivity;

/** Lyrical editor (theme, music), save screen, render service, share. */
@RunWith(RobolectricTestRunner.class)
public class LyricalVideoSaveTest {
    /**
     * Eight lyric lines, one per line break, with words separated by commas. The editor shows a
     * line's words separated by spaces, so the first page reads "Lights up the night".
     */
    private static final String PARTY = "Lights,up,the,night\nDance,with,me\nHands,in,the,air\nFeel,the,beat\n"
            + "Turn,it,up\nAll,night,long\nMove,your,feet\nOne,more,song";
    private Application app;
    /**
     * The controller is kept so the music test can recreate the editor.
     */
    private ActivityController<MagiVideoEditActivity> editC;

    /** The state the song screen and the swap screen leave: a downloaded song, 8 prepared photos. */
    @Before
    public void setUp() throws Exception {
        app = TestSupport.setUpDevice();
        AnimMath.init();
        // Static settings are assigned on every run so each test starts the screens from the same
        // values.
        MagiSelectSongsActivity.columnCount = 1;
        MagiSelectSongsActivity.pageLimit = 1;
        MagiSaveActivity.backgroundMode = false;
        // Frames of an earlier render would be counted by the frame assertions, so the folder is
        // emptied first.
        for (File old : new File(AnimMath.framesFolderPath).listFiles()) {
            old.delete(); // a fresh device has no frames of an earlier render
        }
        File mp3 = new File(AnimMath.appFolder, "mp3/party_beat.mp3");
        mp3.getParentFile().mkdirs();
        // REPLACE_EXISTING lets a rerun overwrite the song copied before.
        Files.copy(new File("stubs/server/data/lyrical/mp3/party_beat.mp3").toPath(), mp3.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        AnimMath.audioPath = mp3.getAbsolutePath();
        // apiUrl holds the chosen song's file path; the music test later checks it changes to the
        // new song's path.
        magiMagicHomeActivity.apiUrl = AnimMath.audioPath;
        TextViewBuilder.sourceText = PARTY;
        magiMagicHomeActivity.statusText = "Party Beat";
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            File f = new File(AnimMath.tempFolderPath, i + ".jpg");
            // Each photo is 72x128, the same 9:16 shape as the app's 720x1280 frames. Each index
            // gets a distinct colour, for example index 2 becomes rgb(60, 160, 90).
            Bitmap b = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(30 * i, 200 - 20 * i, 90));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getAbsolutePath());
        }
        // The "patharray" extra carries the eight photo paths in slide order.
        editC = Robolectric.buildActivity(MagiVideoEditActivity.class,
                new Intent(app, MagiVideoEditActivity.class).putExtra("patharray", paths)).setup();
        // A condition that is never true makes waitFor a plain 300 ms pause for startup work.
        TestSupport.waitFor(() -> false, 300);
        TestSupport.layOut(editC.get());
    }

    /**
     * Idles in 100 ms steps, so work scheduled during one step runs in a later one. The total is
     * rounded up to whole steps: 250 ms runs three steps, 300 ms.
     */
    private static void advance(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Asserts that next really started the save screen before building that activity from the
     * intent.
     */
    private MagiSaveActivity openSave() {
        MagiVideoEditActivity edit = editC.get();
        edit.findViewById(R.id.iv_next).performClick();
        Intent save = TestSupport.nextStarted(edit);
        assertEquals(MagiSaveActivity.class.getName(), save.getComponent().getClassName());
        return Robolectric.buildActivity(MagiSaveActivity.class, save).setup().get();
    }

    /**
     * Words are joined with single spaces and the trailing space is trimmed, matching how lyric
     * lines are written in the assertions.
     */
    private static String text(LinearLayout words) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.getChildCount(); i++) {
            sb.append(((TextView) words.getChildAt(i)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void themeThenSaveRendersTheVideoInTheServiceAndOpensShare() throws Exception {
        MagiVideoEditActivity edit = editC.get();
        assertEquals("Lights up the night", text(edit.findViewById(R.id.rlText)));
        edit.findViewById(R.id.lv_theme).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.lv_theme1).getVisibility());
        TestSupport.layOut(edit);
        ((RecyclerView) edit.findViewById(R.id.rvThemes)).getChildAt(2).performClick();
        assertEquals(2, MagiVideoEditActivity.themeId);

        MagiSaveActivity save = openSave();
        // The save screen opens its name dialog as soon as it starts.
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        String name = ((EditText) nameDialog.findViewById(R.id.editText)).getText().toString();
        // The default name is "MyPic_Lyrical_" followed by twelve digits. The same name is used
        // later for the output file.
        assertTrue(name, name.matches("MyPic_Lyrical_\\d{12}"));
        nameDialog.findViewById(R.id.llDone).performClick();
        assertFalse(nameDialog.isShowing());
        assertEquals(View.VISIBLE, save.findViewById(R.id.progress_lv).getVisibility());

        advance(41_000); // 8 slides of 5 s, a frame every 45 ms
        String[] frames = new File(AnimMath.framesFolderPath).list();
        // At 45 ms per frame, 41 s would give several hundred frames. Only more than 100 is
        // required.
        assertTrue(frames.length > 100);
        assertTrue(new File(AnimMath.framesFolderPath, "Image-0.jpg").isFile());
        // Both the first index and the index equal to the count minus one exist, as they do when
        // frames are numbered from 0 without gaps.
        assertTrue(new File(AnimMath.framesFolderPath, "Image-" + (frames.length - 1) + ".jpg").isFile());
        // The title's trailing space is part of the expected text.
        assertEquals("Process Running (2/2) ", MagiSaveActivity.titleText.getText().toString());

        save.findViewById(R.id.btn_backprocess).performClick(); // "Run in Background" → home screen
        Intent home = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The service is started with the output File as a serializable extra and the song path as
        // "audiopath".
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MagiBackgroundService.class.getName(), start.getComponent().getClassName());
        File out = new File(AnimMath.outputDirectory, name + ".mp4");
        assertEquals(out, start.getSerializableExtra("OutputPath"));
        assertEquals(AnimMath.audioPath, start.getStringExtra("audiopath"));
        ServiceController<MagiBackgroundService> svc =
                Robolectric.buildService(MagiBackgroundService.class, start).create().startCommand(0, 1);
        // The service posts a foreground notification with a registered channel, a progress
        // maximum of 100 and the second stage's title.
        Notification note = shadowOf(svc.get()).getLastForegroundNotification();
        assertNotNull(note);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(note.getChannelId()));
        assertEquals(100, note.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals("Video Rendering (2/2)", note.extras.getString(Notification.EXTRA_TITLE));

        Intent[] share = new Intent[1];
        // Each poll idles the main looper for 250 ms and records any started activity in share[0].
        // The render may therefore take up to 120 s before the share screen opens.
        assertTrue(TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return (share[0] = shadowOf(app).getNextStartedActivity()) != null;
        }, 120_000));
        assertEquals("talvano.magimagicactivity.magiMagicActivityShare", share[0].getComponent().getClassName());
        assertEquals(out.getAbsolutePath(), share[0].getStringExtra(Intent.EXTRA_TEXT));
        // The finished file was passed to the media scanner, and the service stopped itself
        // afterwards.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out.getAbsolutePath()));
        assertTrue(shadowOf(svc.get()).isStoppedBySelf());
        // ffprobe lists the codec types, so the output must contain both a video and an audio
        // stream.
        String streams = TestSupport.ffprobe(out.getPath(), "stream=codec_type");
        assertTrue(streams, streams.contains("video") && streams.contains("audio"));
        assertTrue(TestSupport.duration(out.getPath()) > 0);
        // the save screen's progress listener took every statistics report without failing
        assertFalse(ShadowLog.getLogsForTag("mobile-ffmpeg").stream().anyMatch(l -> l.throwable != null));
    }

    @Test
    public void anEmptyNameKeepsTheDialogAndRendersNothing() {
        MagiSaveActivity save = openSave();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText editText = nameDialog.findViewById(R.id.editText);
        // An empty name is rejected in the dialog itself. The error text keeps its trailing space.
        editText.setText("");
        nameDialog.findViewById(R.id.llDone).performClick();
        assertEquals("Enter Files Name ", editText.getError().toString());
        assertTrue(nameDialog.isShowing());
        // Neither the confirmation flag nor an output file is set after a rejected name.
        assertFalse(save.saveConfirmed);
        assertNull(save.outputFile);
        // Six seconds of looper time produce no frames and start no service, which shows rendering
        // waits for a valid name.
        advance(6_000);
        assertEquals(0, new File(AnimMath.framesFolderPath).list().length);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void musicPanelChangesTheSongAndTheLanguage() throws Exception {
        MagiVideoEditActivity edit = editC.get();
        // The music panel loads its tabs and songs from the server, hence the polling wait for two
        // tabs and one song row.
        edit.findViewById(R.id.lv_addMusic).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_addMusic).getVisibility());
        TabLayout tabs = edit.findViewById(R.id.tabs);
        RecyclerView songs = edit.findViewById(R.id.songdatarcylr);
        assertTrue(TestSupport.waitFor(() -> {
            TestSupport.layOut(edit);
            return tabs.getTabCount() == 2 && songs.getChildCount() == 1;
        }, 10_000));
        assertEquals("Love", tabs.getTabAt(0).getText().toString());
        assertEquals("Sunrise Melody", ((TextView) songs.getChildAt(0).findViewById(R.id.tv_lyrics_name)).getText().toString());
        songs.getChildAt(0).performClick();
        TestSupport.waitFor(() -> false, 200);
        // The song's dialog is found under the empty tag. Its ready flag is awaited before the
        // create button is used.
        MusicPickerDialog picker = (MusicPickerDialog) edit.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(TestSupport.waitFor(() -> picker.ready, 15_000));
        picker.getDialog().findViewById(R.id.btn_create).performClick();
        // The new lyrics only appear after the page cycle restarts, so the looper is advanced
        // before the text is read.
        advance(200); // the page cycle restarts with the new lyrics
        String sunrise = new File(AnimMath.appFolder, "mp3/sunrise_melody.mp3").getAbsolutePath();
        // The chosen song is stored as an mp3 under the app folder and its path replaces apiUrl.
        assertEquals(sunrise, magiMagicHomeActivity.apiUrl);
        assertTrue(TextViewBuilder.sourceText.startsWith("Morning,light,on,my,face\n"));
        assertEquals("Morning light on my face", text(edit.findViewById(R.id.rlText)));

        edit.findViewById(R.id.imglang).performClick();
        // The intent is peeked first so it can be reused for the result, and then taken to read
        // its request code of 1111.
        Intent langIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        assertEquals(1111, shadowOf(edit).getNextStartedActivityForResult().requestCode);
        assertEquals(MM_LAddMusic_LanguageCatActivity.class.getName(), langIntent.getComponent().getClassName());
        FragmentActivity lang = Robolectric.buildActivity(MM_LAddMusic_LanguageCatActivity.class, langIntent).setup().get();
        RecyclerView langs = lang.findViewById(R.id.rvLanguages);
        assertTrue(TestSupport.waitFor(() -> {
            TestSupport.layOut(lang);
            return langs.getChildCount() == 2;
        }, 10_000));
        langs.getChildAt(1).performClick(); // English
        advance(600);
        assertTrue(lang.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lang).getResultCode());
        // The language screen returns its choice as the "catid" string extra; English is "2".
        assertEquals("2", shadowOf(lang).getResultIntent().getStringExtra("catid"));
        // Delivering that result against the original intent reloads the panel with the new
        // language's single category and song.
        shadowOf(edit).receiveResult(langIntent, Activity.RESULT_OK, shadowOf(lang).getResultIntent());
        // the music panel was closed on leaving; its list holds the new language's songs
        assertTrue(TestSupport.waitFor(() -> tabs.getTabCount() == 1 && edit.songs.size() == 1
                && songs.getAdapter().getItemCount() == 1, 10_000));
        assertEquals("Party Beat", edit.songs.get(0).songName);
        assertEquals("Party", tabs.getTabAt(0).getText().toString());

        // the screen turns while a song's dialog is open: the screen comes back without it
        edit.findViewById(R.id.lv_addMusic).performClick();
        assertTrue(TestSupport.waitFor(() -> {
            TestSupport.layOut(edit);
            return songs.getChildCount() == 1;
        }, 10_000));
        songs.getChildAt(0).performClick();
        TestSupport.waitFor(() -> false, 200);
        assertNotNull(edit.getSupportFragmentManager().findFragmentByTag(""));
        editC.recreate();
        TestSupport.waitFor(() -> false, 200);
        // The rebuilt activity has no fragment under that tag, so the song's dialog is not
        // restored after the screen turns.
        assertNull(editC.get().getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void editorPanelsSetFontBackgroundAndDirection() {
        MagiVideoEditActivity edit = editC.get();
        edit.findViewById(R.id.lv_style).performClick();
        TestSupport.waitFor(() -> false, 100);
        // The font dialog is looked up under the empty tag like the other pickers.
        FontPickerDialog fonts = (FontPickerDialog) edit.getSupportFragmentManager().findFragmentByTag("");
        ListView list = fonts.getDialog().findViewById(R.id.listview);
        // The dialog's list is measured and laid out by hand at 720x1280 so that it has row views
        // to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(3).performClick();
        // assertSame checks that the exact Typeface object from the dialog's list is used, both
        // for the editor's static font and for the shown word.
        assertSame(fonts.fonts.get(3), MagiVideoEditActivity.fontTypeface);
        assertFalse(fonts.getDialog().isShowing());
        advance(200); // the page cycle restarts with the new font
        LinearLayout words = edit.findViewById(R.id.rlText);
        assertSame(fonts.fonts.get(3), ((TextView) words.getChildAt(0)).getTypeface());

        // background colour: the picked colour at half transparency, kept in the preferences
        edit.findViewById(R.id.lv_color).performClick();
        TestSupport.waitFor(() -> false, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> false, 100);
        assertTrue(edit.getSharedPreferences("ColorLMagic", 0).contains(edit.getString(R.string.setcolor)));
        int picked = edit.getSharedPreferences("ColorLMagic", 0).getInt(edit.getString(R.string.setcolor), 0);
        // Worked example: a stored 0xFF336699 keeps its RGB 0x336699 and takes alpha 0x80, giving
        // 0x80336699.
        assertEquals((picked & 0xffffff) | 0x80000000, MagiVideoEditActivity.spanColor);

        edit.findViewById(R.id.lv_position).performClick();
        View directions = edit.findViewById(R.id.textDirection_adepter);
        assertEquals(View.VISIBLE, directions.getVisibility());
        // Top-left direction is stored as 1, and choosing it hides the direction panel.
        edit.findViewById(R.id.lv_direction_top_left).performClick();
        assertEquals(1, MagiVideoEditActivity.themeDirection);
        assertEquals(View.GONE, directions.getVisibility());
    }
}
