package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;
import app.media.util.PlaybackFlags;

/**
 * Click listener in media encoder activity; does nothing but warn while a video is being created.
 */
public class SaveClickListener implements View.OnClickListener {
    public final magiSaveActivityMediaEncoder encoder;

    public SaveClickListener(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }

    /**
     * While PlaybackFlags.active is set, a video is still being written, so deleting it is refused
     * with a toast.
     */
    @Override
    public void onClick(View view) {
        if (PlaybackFlags.active) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
        } else {
            // The delete dialog is offered only once encoding is no longer active.
            encoder.showDeleteDialog();
        }
    }
}
