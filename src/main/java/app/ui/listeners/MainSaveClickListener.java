/*
 * Save button handler on magiMainActivity. It hands the activity's outputPath to
 * magiSaveActivityMediaEncoder with the "encode" flag set, then closes the main screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.magiMainActivity;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class MainSaveClickListener implements View.OnClickListener {
    public final magiMainActivity activity;

    public MainSaveClickListener(magiMainActivity activity) {
        this.activity = activity; 
    }

    @Override
    public void onClick(View view) {
        // When SelectionState.names is empty, nothing is started and the user only sees a toast.
        if (SelectionState.names.size() == 0) {
            Toast.makeText(this.activity, "Please select photos", Toast.LENGTH_SHORT).show();
            return;
        }
        Objects.requireNonNull(this.activity);
        // The static paused flag is set before the encoder screen starts and is not reset by this
        // listener.
        PlaybackFlags.paused = true;
        Intent intent = new Intent(this.activity, magiSaveActivityMediaEncoder.class);
        intent.putExtra("KEY_LINK_VIDEO", this.activity.outputPath);
        intent.putExtra("encode", true);
        this.activity.startActivity(intent);
        // Finishing after startActivity removes the main screen from the back stack, so leaving
        // the encoder does not return to it.
        this.activity.finish();
    }
}
