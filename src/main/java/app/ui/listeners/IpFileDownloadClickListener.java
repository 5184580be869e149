/*
 * Click handler on the package download screen that offers the cancel dialog only while the
 * activity's download task has success set to false; otherwise the click does nothing.
 */
package app.ui.listeners;

import android.view.View;

import magic.video.maker.magicvideomaker.magiDownloadIpFileActivity;

public final class IpFileDownloadClickListener implements View.OnClickListener {

    public final magiDownloadIpFileActivity activity;

    public IpFileDownloadClickListener(magiDownloadIpFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        magiDownloadIpFileActivity act = activity;
        if (!act.downloadTask.success) {
            act.showCancelDialog();
        }
    }
}
