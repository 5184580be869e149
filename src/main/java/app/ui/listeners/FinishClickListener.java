/*
 * Closes the preview activity on click. No readiness check or state save happens first, unlike the
 * continue and proceed listeners.
 */
package app.ui.listeners;

import android.view.View;

import magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity;

public class FinishClickListener implements View.OnClickListener {
    public final MagicalPreviewVideoActivity activity;

    public FinishClickListener(MagicalPreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
