/*
 * Switches the slideshow screen back to its list panel in place. Release marks firstView as
 * selected, shows the list container and top card, and removes the settings layout. It is the
 * counterpart of SlideshowTabSwitchTouchListener.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

public class SlideshowTabTouchListener implements View.OnTouchListener {
    public final magiListDesignSlideshowActivity activity;
    public final ImageView firstView;
    public final ImageView secondView;
    public final ImageView thirdView;
    public final ImageView fourthView;

    public SlideshowTabTouchListener(magiListDesignSlideshowActivity magilistdesignslideshowactivity, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        this.activity = magilistdesignslideshowactivity;
        this.firstView = imageView;
        this.secondView = imageView2;
        this.thirdView = imageView3;
        this.fourthView = imageView4;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN; only firstView is shrunk as press feedback.
        if (motionEvent.getAction() == 0) {
            this.firstView.setScaleX(0.7f);
            this.firstView.setScaleY(0.7f);
        }
        // Action 1 is ACTION_UP. Icon alpha and scale are restored before the panels change.
        if (motionEvent.getAction() == 1) {
            this.secondView.setAlpha(0.5f);
            this.firstView.setAlpha(1.0f);
            this.thirdView.setAlpha(0.5f);
            this.fourthView.setAlpha(0.5f);
            this.firstView.setScaleX(1.0f);
            this.firstView.setScaleY(1.0f);
            this.activity.listContainer.setVisibility(View.VISIBLE);
            this.activity.topCard.setVisibility(View.VISIBLE);
            // GONE frees the settings layout's space. bottomCard is not touched here, so if the
            // switch listener made it visible, it stays visible.
            this.activity.settingsLayout.setVisibility(View.GONE);
        }
        return true;
    }
}
