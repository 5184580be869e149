/*
 * Gives press feedback on one of four tab icons in the slideshow screen and, when the finger
 * lifts, marks that icon as selected and opens the magiAllProductsActivity screen. The caller
 * picks which icon is the selected one by passing it as firstView. The other three views are only
 * dimmed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;
import magic.video.maker.magicvideomaker.magiladyload.magiAllProductsActivity;

/**
 * Touch listener for all products tab in slideshow.
 */
public class AllProductsTouchListener implements View.OnTouchListener {
    public final magiListDesignSlideshowActivity activity;
    public final ImageView firstView;
    public final ImageView secondView;
    public final ImageView thirdView;
    public final ImageView fourthView;

    public AllProductsTouchListener(magiListDesignSlideshowActivity activity,
                                    ImageView firstView, ImageView secondView, 
                                    ImageView thirdView, ImageView fourthView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN. Shrinking to 0.7 shows the press until the finger
        // lifts; moves and other actions change nothing.
        if (motionEvent.getAction() == 0) {
            firstView.setScaleX(0.7f);
            firstView.setScaleY(0.7f);
        }
        // Action 1 is ACTION_UP. The scale must be reset here or the icon stays shrunk. The
        // selected icon goes fully opaque (1.0) while the other three drop to 0.5.
        if (motionEvent.getAction() == 1) {
            secondView.setAlpha(0.5f);
            thirdView.setAlpha(0.5f);
            firstView.setAlpha(1.0f);
            fourthView.setAlpha(0.5f);
            firstView.setScaleX(1.0f);
            firstView.setScaleY(1.0f);
            activity.startActivity(new Intent(activity, magiAllProductsActivity.class));
        }
        // Returning true consumes every event, including ACTION_DOWN, which Android requires
        // before it delivers the later ACTION_UP of the same gesture.
        return true;
    }
}
