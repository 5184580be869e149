/*
 * Share-button handler that refuses while the shared PlaybackFlags.active flag marks a video as
 * being created. Otherwise it checks that the target app's package is installed and has the
 * encoder activity share its current videoPath with that package.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class InstagramShareClickListener implements View.OnClickListener {
    public final magiSaveActivityMediaEncoder encoder;

    public InstagramShareClickListener(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onClick(View v) {
        if (PlaybackFlags.active) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT)
                    .show();
        } else {
            String mPackage = "com.instagram.android";
            // The installed check comes first, so a missing app gets a toast instead of a share
            // attempt.
            boolean isAppInstalled = encoder.isPackageInstalled(mPackage);
            if (isAppInstalled) {
                encoder.shareVideo("com.instagram.android", encoder.videoPath);
            } else {
                Toast.makeText(encoder, "Instagram not found", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }


}
