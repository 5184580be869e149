/*
 * Touch handler that gives a dialog row press feedback and closes the dialog on release. Pressing
 * tints the layout, and lifting restores white and dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class DialogTouchListener implements View.OnTouchListener {
    public final FrameLayout layout;
    public final Dialog dialog;

    public DialogTouchListener(magiSaveActivityMediaEncoder encoder, FrameLayout layout, Dialog dialog) {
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
        }
        // Returning true consumes every event of the gesture, including moves, so the view gets no
        // further handling such as a click callback.
        return true;
    }
}
