/*
 * Another slideshow tab listener with the same press-and-release handling. Its release starts
 * magiMyVideoActivity2 instead of switching panels in place. firstView is the icon treated as
 * selected.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;
import magic.video.maker.magicvideomaker.magiMyVideoActivity2;

public class MyVideosTouchListener implements View.OnTouchListener {
    public final magiListDesignSlideshowActivity activity;
    public final ImageView firstView;
    public final ImageView secondView;
    public final ImageView thirdView;
    public final ImageView fourthView;

    public MyVideosTouchListener(magiListDesignSlideshowActivity magilistdesignslideshowactivity, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        this.activity = magilistdesignslideshowactivity;
        this.firstView = imageView;
        this.secondView = imageView2;
        this.thirdView = imageView3;
        this.fourthView = imageView4;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN. Scaling to 0.7 marks the press until the finger lifts.
        if (motionEvent.getAction() == 0) {
            this.firstView.setScaleX(0.7f);
            this.firstView.setScaleY(0.7f);
        }
        // Action 1 is ACTION_UP. The scale is restored before the alpha changes. Selected goes to
        // 1.0, the other three to 0.5, so the new screen opens with the tab bar already showing
        // this tab.
        if (motionEvent.getAction() == 1) {
            this.firstView.setScaleX(1.0f);
            this.firstView.setScaleY(1.0f);
            this.firstView.setAlpha(1.0f);
            this.secondView.setAlpha(0.5f);
            this.thirdView.setAlpha(0.5f);
            this.fourthView.setAlpha(0.5f);
            this.activity.startActivity(new Intent(this.activity, magiMyVideoActivity2.class));
        }
        // Returning true for every action is what keeps the ACTION_UP of the gesture coming to
        // this listener.
        return true;
    }
}
