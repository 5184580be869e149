/*
 * Share-button handler that refuses while PlaybackFlags.active is set. Otherwise it shares
 * videoPath with the target package directly, and any exception thrown while sharing turns into a
 * generic toast.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class WhatsAppShareClickListener implements View.OnClickListener {
    public final magiSaveActivityMediaEncoder encoder;

    public WhatsAppShareClickListener(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onClick(View v) {
        if (PlaybackFlags.active) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT)
                    .show();
        } else {
            try {
                // No installed check comes before this call; a failure is handled only by the
                // catch below.
                encoder.shareVideo("com.whatsapp", encoder.videoPath);
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(encoder, "Something went wrong", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
