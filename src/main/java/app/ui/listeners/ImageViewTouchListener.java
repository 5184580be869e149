/*
 * Touch handler for magiMyVideoActivity2. Pressing sets the image background to #e6f131, and
 * releasing resets it to white and finishes the activity.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import magic.video.maker.magicvideomaker.magiMyVideoActivity2;

public class ImageViewTouchListener implements View.OnTouchListener {
    public final magiMyVideoActivity2 activity;
    public final ImageView imageView;

    public ImageViewTouchListener(magiMyVideoActivity2 activity, ImageView imageView) {
        this.activity = activity; 
        this.imageView = imageView; 
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.imageView.setBackgroundColor(Color.parseColor("#e6f131"));
        } else if (action == MotionEvent.ACTION_UP) {
            this.imageView.setBackgroundColor(Color.parseColor("#ffffff"));
            this.activity.finish();
        }
        // Returning true consumes ACTION_DOWN, which is what makes the view deliver ACTION_UP to
        // this listener. ACTION_CANCEL and moves change nothing, so a cancelled touch keeps the
        // pressed background.
        return true;
    }
}
