package app.ui.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Stretches the view wide and flat, then tall and narrow, and settles back at its own size.
 */
public class RubberBandEffect extends AnimationEffect {
    @Override
    public void animate(View view) {
        // Keyframes are spaced evenly over the set's duration; one axis grows while the other
        // shrinks, e.g. 1.25 against 0.75.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1, 1.25f, 0.75f, 1.15f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.75f, 1.25f, 0.85f, 1));
    }
}
