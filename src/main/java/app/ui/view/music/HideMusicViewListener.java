/*
 * Hides the static CustomeMusicView.musicLayout on any click; the music view passed to the
 * constructor is not stored.
 */
package app.ui.view.music;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.Music.CustomeMusicView;

public class HideMusicViewListener implements View.OnClickListener {
    public HideMusicViewListener(CustomeMusicView musicView) {
    }

    @Override
    public void onClick(View view) {
        CustomeMusicView.musicLayout.setVisibility(View.GONE);
    }
}
