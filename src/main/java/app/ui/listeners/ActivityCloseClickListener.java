/*
 * Click handler that closes the music list screen it was built with by calling finish on it.
 */
package app.ui.listeners;

import android.view.View;

import magic.video.maker.magicvideomaker.magiListMusicActivity;

public class ActivityCloseClickListener implements View.OnClickListener {
    public final magiListMusicActivity activity;

    public ActivityCloseClickListener(magiListMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
