/*
 * Touch handler for the save screen's discard row. Pressing tints the row; releasing dismisses the
 * dialog, deletes the output and temporary video files, clears the shared busy flag and closes the
 * screen.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

import app.media.util.AppUtils;
import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class EncoderTouchListener implements View.OnTouchListener {

    public final magiSaveActivityMediaEncoder encoder;
    public final FrameLayout layout;
    public final Dialog dialog;

    public EncoderTouchListener(magiSaveActivityMediaEncoder encoder, FrameLayout layout, Dialog dialog) {
        this.encoder = encoder;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            layout.setBackgroundColor(Color.parseColor("#faedfc"));
        } else if (action == MotionEvent.ACTION_UP) {
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
            dialog.dismiss();

            // Both paths are deleted recursively, so either may name a folder as well as a file.
            AppUtils.deleteRecursively(new File(encoder.videoPath));
            AppUtils.deleteRecursively(new File(encoder.tempVideoPath));
            // Clearing PlaybackFlags.active means EncoderBackClickListener finishes the screen
            // instead of showing its wait toast.
            PlaybackFlags.active = false;
            encoder.finish();
        }
        // Returning true consumes every event of the gesture, so the row never receives a click
        // callback.
        return true;
    }
}
