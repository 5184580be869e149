/*
 * Click handler on magiSaveActivityMediaEncoder. While the static PlaybackFlags.active is true it
 * only shows a short "please wait" toast. Otherwise it asks the activity to show its delete
 * dialog. The flag is read at click time, so a click after it turns false proceeds.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class DeleteClickListener2 implements View.OnClickListener {
    public final magiSaveActivityMediaEncoder encoder;

    public DeleteClickListener2(magiSaveActivityMediaEncoder magiSavingActivity) {
        this.encoder = magiSavingActivity;
    }
    @Override
    public void onClick(View view) {
        if (PlaybackFlags.active) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
            return;
        } else {
            encoder.showDeleteDialog();
        }
    }
}
