/*
 * Animator callbacks for hiding a view under a scrolling behavior. They track whether the run was
 * cancelled, so only a hide that plays to the end removes the view.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import magic.video.maker.magicvideomaker.magiCardViewAwareScrollingViewBehavior;

public class BehaviorHideAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Cleared at each start and set in onAnimationCancel, then read in onAnimationEnd, which
     * Animator also calls after a cancel.
     */
    public boolean cancelled;
    public final magiCardViewAwareScrollingViewBehavior behavior;
    public final View view;

    public BehaviorHideAnimatorListener(magiCardViewAwareScrollingViewBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        behavior.scrollState = 0;
        // A cancelled hide leaves the view VISIBLE, as it was set at the start.
        if (!cancelled) {
            view.setVisibility(View.GONE);
        }
    }
}
