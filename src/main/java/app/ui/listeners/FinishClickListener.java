package app.ui.listeners;

import android.view.View;

import magic.video.maker.magicvideomaker.magiPreviewVideoActivity;

/**
 * Close button on the preview screen; it only finishes the activity.
 */
public class FinishClickListener implements View.OnClickListener {
    public final magiPreviewVideoActivity activity;

    public FinishClickListener(magiPreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
