/*
 * Moves its attached view upward by the visible height of a Snackbar, and back to rest when the
 * Snackbar goes. The (Context, AttributeSet) constructor lets CoordinatorLayout create it from a
 * layout's behavior attribute.
 */
package magic.video.maker.magicvideomaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class magiMoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

    public magiMoveUpwardBehavior() {
    }

    public magiMoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The lift is the Snackbar's translation minus its height, capped at 0: a 144 px bar fully
        // shown gives -144, and one still offset by 144 gives 0.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        child.setTranslationY(0);
    }

}
