/*
 * Dismisses the dialog held by magiListDesignSlideshowActivity when one is set, then clears the
 * reference. If dismiss throws, the exception is caught and the reference stays set.
 */
package app.ui.listeners;

import android.view.View;

import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

public class NoThanksClickListener implements View.OnClickListener {
    public final magiListDesignSlideshowActivity activity;

    public NoThanksClickListener(magiListDesignSlideshowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            activity.dialog = null;
        } catch (Exception e) {
        }
    }
}
