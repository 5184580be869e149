/*
 * Animator callbacks for showing a view under a scrolling behavior: the view is made visible when
 * the animation starts, and the behavior's scrollState is reset to 0 once it ends.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import magic.video.maker.magicvideomaker.magiCardViewAwareScrollingViewBehavior;

public class BehaviorAnimatorListener extends AnimatorListenerAdapter {
    public final magiCardViewAwareScrollingViewBehavior behavior;
    public final View view;

    public BehaviorAnimatorListener(magiCardViewAwareScrollingViewBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator calls onAnimationEnd after a cancel too, so the state is reset either way.
        behavior.scrollState = 0;
    }
}
