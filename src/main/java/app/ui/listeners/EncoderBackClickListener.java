/*
 * Back-button handler for the save screen that closes it only when no video is being built, judged
 * by the shared PlaybackFlags.active flag.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class EncoderBackClickListener implements View.OnClickListener {

    public final magiSaveActivityMediaEncoder encoder;

    public EncoderBackClickListener(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onClick(View v) {
        // While the flag is set, the screen stays open and a short toast asks the user to wait.
        if (PlaybackFlags.active) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
        } else {
            encoder.finish();
        }
    }
}
