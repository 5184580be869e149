package apptest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.render.AnimMath;
import app.ui.textstyle.TextViewBuilder;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import magic.video.maker.magicvideomaker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LyricalVideoTest {
    static File[] addPhotos(Application app, int n) throws Exception {
        File dir = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            files[i] = new File(dir, "photo" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(30 * i, 200 - 20 * i, 90));
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            files[i].setLastModified(1_700_000_000_000L - i * 60_000L);
            FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files[i], "image/jpeg", 0);
        }
        return files;
    }

    @Test
    public void explore() throws Exception {
        Application app = TestSupport.setUpDevice();
        File[] photos = addPhotos(app, 8);
        Activity splash = TestSupport.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(splash)) != null, 45000);
        Activity drawer = TestSupport.start(next[0]);
        TestSupport.waitFor(() -> false, 1000);
        drawer.findViewById(R.id.rlLyrical).performClick();
        Intent songs = TestSupport.nextStarted(drawer);
        assertNotNull(songs);
        FragmentActivity s = (FragmentActivity) TestSupport.start(songs);
        TestSupport.waitFor(() -> s.findViewById(R.id.music) != null, 5000);
        TestSupport.layOut(s);
        s.findViewById(R.id.music).performClick();
        TestSupport.waitFor(() -> false, 200);
        TestSupport.layOut(s);
        s.findViewById(R.id.imgdownload).performClick();
        TestSupport.waitFor(() -> false, 500);
        DialogFragment d = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull(d);
        TestSupport.waitFor(() -> ((app.ui.music.AudioPlayerDialog) d).prepared, 10000);
        System.out.println("audio " + AnimMath.audioPath + " " + new File(AnimMath.audioPath).length());
        d.getDialog().findViewById(R.id.btn_create).performClick();
        TestSupport.waitFor(() -> false, 300);
        Intent picker = TestSupport.nextStarted(s);
        System.out.println("picker " + picker);
        Activity p = TestSupport.start(picker);
        TestSupport.waitFor(() -> false, 1000);
        TestSupport.layOut(p);
        p.findViewById(R.id.thumbnail).performClick();
        TestSupport.waitFor(() -> false, 300);
        TestSupport.layOut(p);
        androidx.recyclerview.widget.RecyclerView grid = p.findViewById(R.id.rv_fr_image);
        System.out.println("grid " + grid + " " + (grid == null ? 0 : grid.getChildCount()));
        for (int i = 0; i < 8; i++) grid.getChildAt(i).findViewById(R.id.thumbnail).performClick();
        TestSupport.waitFor(() -> false, 300);
        p.findViewById(R.id.iv_next).performClick();
        Intent swap = TestSupport.nextStarted(p);
        System.out.println("swap " + swap);
        org.robolectric.android.controller.ActivityController<Activity> wc = org.robolectric.Robolectric.buildActivity((Class<Activity>) Class.forName(swap.getComponent().getClassName()), swap).setup();
        FragmentActivity w = (FragmentActivity) wc.get();
        TestSupport.waitFor(() -> false, 300);
        TestSupport.layOut(w);
        androidx.recyclerview.widget.RecyclerView rv = w.findViewById(R.id.rv_image);
        rv.getChildAt(1).findViewById(R.id.editing).performClick();
        Intent ed = TestSupport.nextStarted(w);
        wc.pause().stop();
        FragmentActivity e = (FragmentActivity) TestSupport.start(ed);
        TestSupport.layOut(e);
        e.findViewById(R.id.iv_filter).performClick();
        TestSupport.waitFor(() -> false, 300);
        TestSupport.layOut(e);
        androidx.recyclerview.widget.RecyclerView fl = e.findViewById(R.id.recyclerView_filter);
        System.out.println("filters " + fl.getChildCount());
        fl.getChildAt(2).performClick();
        e.findViewById(R.id.iv_addtext).performClick();
        TestSupport.waitFor(() -> false, 300);
        android.app.Dialog td = ((com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity) e).textDialog;
        ((android.widget.EditText) td.findViewById(R.id.ed_add_text)).setText("Hello");
        td.findViewById(R.id.iv_done_text).performClick();
        TestSupport.waitFor(() -> false, 300);
        TestSupport.layOut(e);
        TestSupport.dump(e);
        e.getSupportFragmentManager().findFragmentByTag("TextSticker").getView().findViewById(R.id.iv_done_text).performClick();
        TestSupport.waitFor(() -> false, 300);
        TestSupport.layOut(e);
        System.out.println("stickers " + ((com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity) e).stickerView.stickers);
        e.findViewById(R.id.iv_save).performClick();
        TestSupport.waitFor(() -> false, 300);
        System.out.println("swap " + com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity.swapPath + " " + com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity.swapPending + " finishing " + e.isFinishing());
        e.onBackPressed();
        wc.restart().resume();
        TestSupport.waitFor(() -> false, 300);
        TestSupport.layOut(w);
        rv.getChildAt(2).findViewById(R.id.crop).performClick();
        Intent cr = TestSupport.nextStarted(w);
        wc.pause().stop();
        Activity c = TestSupport.start(cr);
        TestSupport.layOut(c);
        c.findViewById(R.id.btnDone).performClick();
        TestSupport.waitFor(() -> false, 300);
        System.out.println("crop " + com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity.cropPath + " finishing " + c.isFinishing());
        wc.restart().resume();
        TestSupport.waitFor(() -> false, 300);
        for (Object im : ((com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity) w).imageAdapter.items) System.out.println("item " + ((app.model4.Image) im).fontPath);
        w.findViewById(R.id.iv_next).performClick();
        TestSupport.waitFor(() -> TestSupport.nextStarted(w) != null, 20000);
    }

    @Test
    public void explore2() throws Exception {
        Application app = TestSupport.setUpDevice();
        AnimMath.init();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        File mp3 = new File(AnimMath.appFolder + "/mp3/sunrise_melody.mp3");
        mp3.getParentFile().mkdirs();
        java.nio.file.Files.copy(new File("stubs/server/data/lyrical/mp3/sunrise_melody.mp3").toPath(), mp3.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        AnimMath.audioPath = mp3.getAbsolutePath();
        talvano.magimagicFragment.magiMagicHomeActivity.apiUrl = AnimMath.audioPath;
        TextViewBuilder.sourceText = "Morning,light,on,my,face\nEvery,day,a,new,song\nSing,it,loud\nOpen,the,window\nBirds,are,calling\nSky,turns,gold\nWalk,with,me\nHold,the,sun";
        talvano.magimagicFragment.magiMagicHomeActivity.statusText = "Sunrise Melody";
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (int i = 0; i < 8; i++) {
            File f = new File(AnimMath.tempFolderPath, i + ".jpg");
            Bitmap b = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(30 * i, 200 - 20 * i, 90));
            try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, out); }
            paths.add(f.getAbsolutePath());
        }
        Intent edit = new Intent(app, com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiVideoEditActivity.class).putExtra("patharray", paths);
        FragmentActivity v = (FragmentActivity) TestSupport.start(edit);
        TestSupport.waitFor(() -> false, 1000);
        TestSupport.dump(v);
        v.findViewById(R.id.lv_theme).performClick();
        TestSupport.waitFor(() -> false, 300);
        TestSupport.layOut(v);
        androidx.recyclerview.widget.RecyclerView th = v.findViewById(R.id.rvThemes);
        System.out.println("themes " + th.getChildCount());
        th.getChildAt(2).performClick();
        TestSupport.waitFor(() -> false, 300);
        System.out.println("theme " + com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiVideoEditActivity.themeId);
        v.findViewById(R.id.iv_next).performClick();
        Intent save = TestSupport.nextStarted(v);
        System.out.println("save " + save);
        org.robolectric.android.controller.ActivityController<com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSaveActivity> sc = org.robolectric.Robolectric.buildActivity(com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSaveActivity.class, save).setup();
        Activity sa = sc.get();
        TestSupport.layOut(sa);
        android.app.Dialog nd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("name " + ((android.widget.EditText) nd.findViewById(R.id.editText)).getText());
        nd.findViewById(R.id.llDone).performClick();
        long t0 = System.currentTimeMillis();
        for (int k = 0; k < 430; k++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); if (k % 20 == 0) TestSupport.layOut(sa); }
        System.out.println("frames " + new File(AnimMath.framesFolderPath).list().length + " in " + (System.currentTimeMillis() - t0));
        Intent svc = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
        System.out.println("service " + svc + " " + (svc == null ? null : svc.getExtras()));
        org.robolectric.android.controller.ServiceController<com.video.lyricalvideo.magilyricalvideo.magiService.MagiBackgroundService> svcc = org.robolectric.Robolectric.buildService(com.video.lyricalvideo.magilyricalvideo.magiService.MagiBackgroundService.class, svc).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        System.out.println("notes " + org.robolectric.Shadows.shadowOf(nm).getAllNotifications() + " channels " + org.robolectric.Shadows.shadowOf(nm).getNotificationChannels());
        System.out.println("fg " + org.robolectric.Shadows.shadowOf(svcc.get()).getLastForegroundNotification());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        Intent[] share = new Intent[1];
        TestSupport.waitFor(() -> { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)); return (share[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null && share[0].getComponent().getClassName().contains("Share"); }, 120000);
        System.out.println("share " + share[0] + " " + (share[0] == null ? null : share[0].getExtras()));
        java.io.File out = new java.io.File(AnimMath.outputDirectory).listFiles()[0];
        Process pr = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type", "-of", "csv=p=0", out.getPath()).redirectErrorStream(true).start();
        System.out.println("probe " + out + " " + new String(pr.getInputStream().readAllBytes()));
    }
}
