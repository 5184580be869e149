/*
 * Click handler holding the download activity passed in at construction; a click checks that
 * reference with requireNonNull before the throw below.
 */
package app.ui.listeners;

import android.view.View;

import java.util.Objects;

import magic.video.maker.magicvideomaker.magiDownloadIpFileActivity;

public class DownloadClickListener implements View.OnClickListener {
    public final magiDownloadIpFileActivity activity;

    public DownloadClickListener(magiDownloadIpFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        magiDownloadIpFileActivity action = activity;
        Objects.requireNonNull(action);
        // always ends in a NullPointerException
        throw null;
    }
}
