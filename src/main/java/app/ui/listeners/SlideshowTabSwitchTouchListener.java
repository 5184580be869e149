/*
 * Switches the slideshow screen to its settings panel in place, without starting an activity.
 * Press shrinks firstView. Release marks firstView as selected and hides the list container and
 * top card. It then shows the settings layout and bottom card. SlideshowTabTouchListener undoes
 * this, apart from the bottom card.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

public class SlideshowTabSwitchTouchListener implements View.OnTouchListener {
    public final magiListDesignSlideshowActivity activity;
    public final ImageView firstView;
    public final ImageView secondView;
    public final ImageView thirdView;
    public final ImageView fourthView;

    public SlideshowTabSwitchTouchListener(magiListDesignSlideshowActivity magilistdesignslideshowactivity, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        this.activity = magilistdesignslideshowactivity;
        this.firstView = imageView;
        this.secondView = imageView2;
        this.thirdView = imageView3;
        this.fourthView = imageView4;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, giving the 0.7 press feedback on the selected icon only.
        if (motionEvent.getAction() == 0) {
            this.firstView.setScaleX(0.7f);
            this.firstView.setScaleY(0.7f);
        }
        // Action 1 is ACTION_UP. The other three icons dim to 0.5 while firstView returns to full
        // opacity and size.
        if (motionEvent.getAction() == 1) {
            this.secondView.setAlpha(0.5f);
            this.thirdView.setAlpha(0.5f);
            this.fourthView.setAlpha(0.5f);
            this.firstView.setAlpha(1.0f);
            this.firstView.setScaleX(1.0f);
            this.firstView.setScaleY(1.0f);
            // INVISIBLE rather than GONE leaves the list and top card holding their layout space
            // while hidden.
            this.activity.listContainer.setVisibility(View.INVISIBLE);
            this.activity.topCard.setVisibility(View.INVISIBLE);
            this.activity.settingsLayout.setVisibility(View.VISIBLE);
            this.activity.bottomCard.setVisibility(View.VISIBLE);
        }
        // Consuming every event keeps this listener receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }
}
