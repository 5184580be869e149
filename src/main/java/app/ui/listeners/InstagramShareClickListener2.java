/*
 * Shares the encoder activity's video to Instagram on click. This happens only when no video is
 * being created and the app is installed; otherwise a toast explains why nothing happened.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;
import app.media.util.PlaybackFlags;

/**
 * Click listener for Instagram share in media encoder activity.
 */
public class InstagramShareClickListener2 implements View.OnClickListener {
    public final magiSaveActivityMediaEncoder encoder;

    public InstagramShareClickListener2(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onClick(View view) {
        // PlaybackFlags.active is a static flag read at click time. While it is true, sharing is
        // refused even if Instagram is installed.
        if (PlaybackFlags.active) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
        } else if (encoder.isPackageInstalled("com.instagram.android")) {
            // videoPath is read from the encoder at click time, so it shares whatever path the
            // encoder holds right then.
            encoder.shareVideo("com.instagram.android", encoder.videoPath);
        } else {
            Toast.makeText(encoder, "Instagram not found", Toast.LENGTH_SHORT).show();
        }
    }
}
