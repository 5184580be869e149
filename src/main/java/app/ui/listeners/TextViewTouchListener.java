/*
 * Touch handler for magiMyVideoActivity2. Pressing turns the label text #e6f131, and releasing
 * turns it white and finishes the activity.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import magic.video.maker.magicvideomaker.magiMyVideoActivity2;

public class TextViewTouchListener implements View.OnTouchListener {
    public final magiMyVideoActivity2 activity;
    public final TextView textView;

    public TextViewTouchListener(magiMyVideoActivity2 activity, TextView textView) {
        this.activity = activity; 
        this.textView = textView; 
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.textView.setTextColor(Color.parseColor("#e6f131"));
        } else if (action == MotionEvent.ACTION_UP) {
            this.textView.setTextColor(Color.parseColor("#ffffff"));
            this.activity.finish();
        }
        // Returning true consumes ACTION_DOWN, so the view keeps delivering the gesture and
        // ACTION_UP reaches this listener. A cancelled touch leaves the pressed text color.
        return true;
    }
}
