/*
 * Share handler on magiSaveActivityMediaEncoder. While PlaybackFlags.active is true it only toasts
 * "please wait". Otherwise, if isPackageInstalled reports one fixed app package present, it passes
 * encoder.videoPath to shareVideo for that package; if not, it toasts that the app was not found.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class FacebookClickListener2 implements View.OnClickListener {
    public final magiSaveActivityMediaEncoder encoder;

    public FacebookClickListener2(magiSaveActivityMediaEncoder magiSavingActivity) {
        this.encoder = magiSavingActivity;
    }

    @Override
    public void onClick(View view) {
        if (PlaybackFlags.active) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The same package id string is used for the check and the share target, so changing
            // one means changing both.
            if (encoder.isPackageInstalled("com.facebook.katana")) {
                encoder.shareVideo("com.facebook.katana", encoder.videoPath);
            } else {
                Toast.makeText(encoder, "Facebook not found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
