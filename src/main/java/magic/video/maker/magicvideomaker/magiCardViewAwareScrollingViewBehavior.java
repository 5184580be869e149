/*
 * Links one child to nested vertical scrolls. Each pre-scroll with a positive delta slides the
 * child down by its own height, and a negative delta slides it back to zero. scrollState stops a
 * second animation in the same direction from starting while one runs.
 */
package magic.video.maker.magicvideomaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.ui.listeners.BehaviorAnimatorListener;
import app.ui.listeners.BehaviorHideAnimatorListener;

/**
 * Slides the attached view out while content scrolls down and back in while it scrolls up.
 * scrollState is 0 when idle, 1 while hiding and 2 while showing; the animator listeners reset it.
 */
public class magiCardViewAwareScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {
    public int scrollState = 0;

    public magiCardViewAwareScrollingViewBehavior() {
    }

    public magiCardViewAwareScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTarget, View target, int axes, int type) {
        // Only vertical nested scrolls are followed, so horizontal ones bring no pre-scroll calls.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
        // A positive dy starts a hide, unless the child is not visible or a hide is already
        // running.
        if (dy > 0 && scrollState != 1 && child.getVisibility() == View.VISIBLE) {
            scrollState = 1;
            child.animate().translationY(child.getHeight()).setListener(new BehaviorHideAnimatorListener(this, child)).start();
        } else if (dy < 0 && scrollState != 2 && (child.getVisibility() != View.VISIBLE || child.getTranslationY() != 0)) {
            scrollState = 2;
            child.animate().translationY(0).setListener(new BehaviorAnimatorListener(this, child)).start();
        }
    }
}
