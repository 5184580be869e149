package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import app.story.base.photo.PhotoView;
import app.story.imagepreview.ImagePreviewView;

/**
 * Animation of a story image slot. view is the slot (clipped through draw before its children
 * are drawn), photoView the picture inside it. Times are in ms: the effect waits startDelay, runs
 * for mainDuration, and secondaryDuration is the whole template's length.
 */
public abstract class AnimationController {

    public ImagePreviewView view;
    public PhotoView photoView;
    // fade-out run by the slot after secondaryDuration
    public ValueAnimator animator;
    public int mainDuration;
    public int startDelay;
    public int secondaryDuration;

    /**
     * Only stores the times. view and photoView are set afterwards, before init is called.
     */
    public AnimationController(int mainDuration, int startDelay, int secondaryDuration) {
        this.mainDuration = mainDuration;
        this.startDelay = startDelay;
        this.secondaryDuration = secondaryDuration;
    }

    /** Called once, after view and photoView are set. */
    public abstract void init();

    /** Puts the views in their starting state. */
    public abstract void reset();

    /** Shows the state at the given time, without animators. */
    public abstract void applyFrame(int time);

    public abstract void start();

    public abstract void stop();

    public abstract void draw(Canvas canvas);

    /**
     * Drives the slot's alpha, not the picture's. The animator must produce Float values or the
     * cast throws.
     */
    public class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.setAlpha((Float) animation.getAnimatedValue());
        }
    }
}
