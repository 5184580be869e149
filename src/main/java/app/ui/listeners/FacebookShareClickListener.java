/*
 * Share-button handler that refuses while a video is being created, using the shared
 * PlaybackFlags.active flag. Otherwise it checks that the target app's package is installed and
 * asks the encoder activity to share its current videoPath with it.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class FacebookShareClickListener implements View.OnClickListener {
    public final magiSaveActivityMediaEncoder encoder;

    public FacebookShareClickListener(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onClick(View v) {
        if (PlaybackFlags.active) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT)
                    .show();
        } else {
            String mPackage = "com.facebook.katana";
            // The installed check comes first, so a missing app gets a toast instead of a share
            // attempt.
            boolean isAppInstalled = encoder.isPackageInstalled(mPackage);
			if (isAppInstalled) {
				encoder.shareVideo("com.facebook.katana", encoder.videoPath);
			} else {
				Toast.makeText(encoder, "Facebook not found", Toast.LENGTH_SHORT)
						.show();
			}

		}
    }

}
