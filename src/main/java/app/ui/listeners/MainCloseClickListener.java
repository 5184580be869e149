/*
 * Click handler that closes the main activity it was built with by calling finish.
 */
package app.ui.listeners;

import android.view.View;

import magic.video.maker.magicvideomaker.magiMainActivity;

public class MainCloseClickListener implements View.OnClickListener {
    public final magiMainActivity activity;

    public MainCloseClickListener(magiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
