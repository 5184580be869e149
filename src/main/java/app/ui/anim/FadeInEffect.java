package app.ui.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades a view's alpha from 0 to 1.
 */
public class FadeInEffect extends AnimationEffect {
    @Override
    public void animate(View view) {
        // Adding is cumulative, so calling animate twice on one instance adds a second animator.
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
    }
}
