package app.ui.listeners;

import android.view.View;

import java.util.Objects;

import magic.video.maker.magicvideomaker.magiDownloadActivity;

/**
 * A click first checks that the activity is not null, then throws.
 */
public class DownloadClickListener implements View.OnClickListener {
    public final magiDownloadActivity activity;

    public DownloadClickListener(magiDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        magiDownloadActivity action = activity;
        Objects.requireNonNull(action);
        // always ends in a NullPointerException
        throw null;
    }
}
