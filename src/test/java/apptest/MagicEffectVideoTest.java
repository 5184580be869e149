package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import magic.video.maker.magicvideomaker.MagicEffectActivity;
import magic.video.maker.magicvideomaker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8 first half: effect catalogue, likes, preview, template download, photos into the effect. */
@RunWith(RobolectricTestRunner.class)
public class MagicEffectVideoTest {

    /** Launcher → drawer → My Creations → "create now" of the effect tab → the catalogue. */
    static MagicEffectActivity openCatalogue() throws Exception {
        Application app = TestSupport.setUpDevice();
        Activity splash = TestSupport.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(splash)) != null, 45000));
        Activity drawer = TestSupport.start(next[0]);
        drawer.findViewById(R.id.llMyCreation).performClick();
        Activity creations = TestSupport.start(TestSupport.nextStarted(drawer));
        creations.findViewById(R.id.txtCreateNowMagi).performClick();
        MagicEffectActivity a = TestSupport.start(TestSupport.nextStarted(creations));
        assertTrue(TestSupport.waitFor(() -> a.likeItems.size() == 3 && a.trendingItems.size() == 3, 10000));
        TestSupport.dump(a);
        return a;
    }

    static void register(String path) throws Exception {
        java.io.File f = new java.io.File(path);
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", f.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        String ms = String.valueOf((long) (Double.parseDouble(out) * 1000));
        for (org.robolectric.shadows.util.DataSource ds : new org.robolectric.shadows.util.DataSource[] {
                org.robolectric.shadows.util.DataSource.toDataSource(path),
                org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.parse(path))}) {
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(ds, 9, ms);
        }
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(path),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(Integer.parseInt(ms), 0));
    }

    @Test
    public void catalogue() throws Exception {
        long t = System.currentTimeMillis();
        MagicEffectActivity a = openCatalogue();
        System.out.println("took " + (System.currentTimeMillis() - t));
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.recyclerViewTrending);
        rv.getChildAt(0).performClick();
        magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity p = TestSupport.start(TestSupport.nextStarted(a));
        assertTrue(TestSupport.waitFor(() -> p.isReady, 10000));
        TestSupport.dump(p);
        p.findViewById(R.id.txtUse).performClick();
        magic.video.maker.magicvideomaker.magiMainActivity m = TestSupport.start(TestSupport.nextStarted(p));
        Intent dl = TestSupport.nextStarted(m);
        System.out.println(dl + " " + dl.getExtras());
        Activity d = TestSupport.start(dl);
        assertTrue(TestSupport.waitFor(d::isFinishing, 10000));
        org.robolectric.Shadows.shadowOf(m).receiveResult(dl, org.robolectric.Shadows.shadowOf(d).getResultCode(), org.robolectric.Shadows.shadowOf(d).getResultIntent());
        TestSupport.waitFor(() -> m.previewTexture != null, 10000);
        TestSupport.dump(m);
        System.out.println(m.hintText.getText() + " took " + (System.currentTimeMillis() - t));
        LyricalVideoTest.addPhotos(RuntimeEnvironment.getApplication(), 3);
        m.hintText.performClick();
        Intent gi = TestSupport.nextStarted(m);
        magic.video.maker.magicvideomaker.magiGalleryActivity g = TestSupport.start(gi);
        TestSupport.waitFor(() -> g.allImages != null && g.allImages.size() > 0, 5000);
        TestSupport.layOut(g);
        g.albumList.performItemClick(g.albumList.getChildAt(0), 0, 0);
        TestSupport.waitFor(() -> g.bucketImages != null && g.bucketImages.size() == 3, 5000);
        TestSupport.layOut(g);
        g.imageGrid.performItemClick(g.imageGrid.getChildAt(0), 0, 0);
        g.imageGrid.performItemClick(g.imageGrid.getChildAt(1), 1, 0);
        TestSupport.dump(g);
        g.nextButton.performClick();
        assertTrue(TestSupport.waitFor(g::isFinishing, 10000));
        org.robolectric.Shadows.shadowOf(m).receiveResult(gi, org.robolectric.Shadows.shadowOf(g).getResultCode(), org.robolectric.Shadows.shadowOf(g).getResultIntent());
        TestSupport.waitFor(() -> false, 300);
        System.out.println(app.ui.listeners.SelectionState.names + " " + app.ui.listeners.SelectionState.bitmaps);
        m.onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 100, 100);
        assertTrue(TestSupport.waitFor(() -> m.outputPath != null, 20000));
        TestSupport.dump(m);
        System.out.println(m.outputPath + " photos " + m.photoViews.size() + " took " + (System.currentTimeMillis() - t));
        m.musicNameText.performClick();
        Intent li = TestSupport.nextStarted(m);
        magic.video.maker.magicvideomaker.magiListMusicActivity l = TestSupport.start(li);
        l.cvFeatured.performClick();
        TestSupport.waitFor(() -> l.adapter.getItemCount() == 1, 5000);
        TestSupport.layOut(l);
        TestSupport.dump(l);
        String song = magic.video.maker.magicvideomaker.libmagi.magiAppUtil.getMusicOnlinePath("happy_day.mp3");
        l.recyclerView.getChildAt(0).findViewById(R.id.layout_item).performClick();
        TestSupport.waitFor(() -> new java.io.File(song).length() == 12452, 5000);
        TestSupport.waitFor(() -> false, 300);
        register(song);
        TestSupport.layOut(l);
        TestSupport.dump(l);
        l.recyclerView.getChildAt(0).findViewById(R.id.layout_item).performClick();
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " pos " + app.music.list.MusicAdapter.playingPosition + " sel " + app.ui.listeners.SelectionState.selectedCount + " dur " + l.adapter.getDuration(song));
        Intent ti = TestSupport.nextStarted(l);
        magic.video.maker.magicvideomaker.magiTrimMusicActicity tr = TestSupport.start(ti);
        TestSupport.dump(tr);
        tr.confirmButton.performClick();
        org.robolectric.Shadows.shadowOf(l).receiveResult(ti, org.robolectric.Shadows.shadowOf(tr).getResultCode(), org.robolectric.Shadows.shadowOf(tr).getResultIntent());
        assertTrue(TestSupport.waitFor(l::isFinishing, 10000));
        Intent res = org.robolectric.Shadows.shadowOf(l).getResultIntent();
        System.out.println(res.getExtras());
        org.robolectric.Shadows.shadowOf(m).receiveResult(li, org.robolectric.Shadows.shadowOf(l).getResultCode(), res);
        assertTrue(TestSupport.waitFor(() -> m.outputPath != null && m.outputPath.endsWith("new_audio.mp4"), 10000));
        m.startButton.performClick();
        Intent si = TestSupport.nextStarted(m);
        System.out.println(si.getExtras());
        magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder e = TestSupport.start(si);
        assertTrue(TestSupport.waitFor(() -> !app.media.util.PlaybackFlags.active, 60000));
        System.out.println(e.videoPath + " took " + (System.currentTimeMillis() - t));
        TestSupport.dump(e);
    }
}
