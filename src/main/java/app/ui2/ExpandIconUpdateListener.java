/*
 * Drives an expand icon's animation. Each frame copies the animator's value into the view's
 * fraction, applies it, optionally blends the color through one shared ArgbEvaluator, and
 * schedules a redraw.
 */
package app.ui2;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import talvano.magimagicview.magiMagicExpandIconView;

public class ExpandIconUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final magiMagicExpandIconView iconView;
	public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

	public ExpandIconUpdateListener(magiMagicExpandIconView iconView) {
		this.iconView = iconView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs a float-valued animator such as ValueAnimator.ofFloat; any other value
		// type throws ClassCastException.
		iconView.fraction = (Float) animation.getAnimatedValue();
		iconView.applyFraction();
		if (iconView.animateColor) {
			iconView.updateColor(colorEvaluator);
		}
		iconView.postInvalidateOnAnimation();
	}

}
