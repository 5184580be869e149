package app.ui.anim;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Base for view effects: subclasses add animators to animatorSet, and AnimationFacade sets timing
 * before start.
 */
public abstract class AnimationEffect {
    public AnimatorSet animatorSet;
    public long duration;
    public int repeatCount;

    public AnimationEffect() {
        animatorSet = new AnimatorSet();
        // Default length is 1000 ms and repeatCount 0; the facade overwrites both on play.
        duration = 1000;
        repeatCount = 0;
    }

    public abstract void animate(View view);
}
