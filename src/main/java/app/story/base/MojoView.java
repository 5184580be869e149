package app.story.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the views a story template is built from (image slot, text, shape overlay): each can be
 * selected for editing and runs its animation live or at a given frame time in ms.
 */
public abstract class MojoView extends FrameLayout {

    public MojoView(Context context) {
        super(context);
    }

    public abstract void select();

    public abstract void deselect();

    /**
     * time is a position in ms inside the animation, used to render one frame instead of playing
     * live.
     */
    public abstract void onFrame(int time);

    public abstract void startAnimation();

    public abstract void pauseAnimation();

    public abstract void cancelAnimation();

    public abstract int getTotalDuration();

    public abstract void setDuration(int duration);

    /**
     * Same as getTotalDuration unless a subclass overrides it.
     */
    public int getTotalTime() {
        return getTotalDuration();
    }
}
