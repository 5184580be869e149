package app.ui.listeners;

import android.view.View;

import magic.video.maker.magicvideomaker.magiTrimMusicActicity;

/**
 * Close button of the trim sheet: leaves without a result, so the music list stays open.
 */
public class TrimMusicCloseListener implements View.OnClickListener {
    public final magiTrimMusicActicity activity;

    public TrimMusicCloseListener(magiTrimMusicActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishes without setResult, so the caller gets RESULT_CANCELED.
        activity.finish();
    }
}
