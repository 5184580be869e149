/*
 * Handles a tap on a music file row in CustomeMusicView. It first stops any preview by clearing
 * the loader animation and releasing the static player. Then, if isPlaying is set, it stores the
 * file's absolute path in magiDrawerActivity.storagePath, hides musicLayout and closes the music
 * view through CreateVideoStoryActivity.
 */
package app.ui.view.music;

import android.util.Log;
import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity.CreateVideoStoryActivity;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.Music.CustomeMusicView;

import java.io.File;

import magic.video.maker.magicvideomaker.magiDrawerActivity;

public class SelectMusicFileListener implements View.OnClickListener {
    public final CustomeMusicView musicView;
    public final File file;

    public SelectMusicFileListener(CustomeMusicView musicView, File file) {
        this.musicView = musicView;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        try {
            Log.e("aBooleanmagic", "innn-----");
            musicView.loaderLayout.clearAnimation();
            // Each stage sits in its own try, so a failed release still lets the selection below
            // go ahead.
            if (CustomeMusicView.player != null) {
                try {
                    CustomeMusicView.player.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Until a track has played, the click only stops playback.
            if (musicView.isPlaying) {
                try {
                    Log.e("aBooleanmagic", "innnn");
                    // The path is stored before the layout is hidden and the view closed, so it
                    // stays set even if either later step throws.
                    magiDrawerActivity.storagePath = file.getAbsolutePath();
                    musicView.musicLayout.setVisibility(View.GONE);
                    CreateVideoStoryActivity.closeCustomMusicView();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
