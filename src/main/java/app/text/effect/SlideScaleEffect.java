/*
 * Slides the text view along one axis by a fraction of its size, going from startValue to endValue
 * with a strong ease-out, while the photo view shrinks from 1.15 to 1 over secondaryDuration.
 * start() plays this with two animators, and applyFrame() computes the same values for a given
 * time. Both paths go through applyTranslation(), where the duration field selects the axis.
 * init() must run before reset(), which caches the view size used to turn fractions into pixels.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.animation.Interpolator;

import app.render.AnimationController;

public class SlideScaleEffect extends AnimationController {

	public ValueAnimator translateAnimator;
	public ValueAnimator scaleAnimator;
	public float startScale = 1.15f;
	public float endScale = 1f;
	public int duration;
	public float startValue;
	public float endValue;

	public int viewWidth;
	public int viewHeight;
	public Path clipPath;
	public Paint paint;

	public SlideScaleEffect(int startDelay, int mainDuration, int secondaryDuration, int duration, float startValue, float endValue) {
		super(startDelay, mainDuration, secondaryDuration);
		this.duration = duration;
		this.startValue = startValue;
		this.endValue = endValue;
	}
	
	@Override
	public void init() {
		clipPath = new Path();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(10);
		paint.setColor(Color.WHITE);
	}

	@Override
	public void draw(Canvas canvas) {
		if (clipPath != null) {
			canvas.clipPath(clipPath);
		}
	}

	@Override
	public void reset() {
		// The size is captured on the first reset only. Until then viewWidth and viewHeight are 0,
		// so any translation is 0 pixels.
		if (viewWidth == 0) {
			viewWidth = view.getWidth();
			viewHeight = view.getHeight();
		}
		clipPath.reset();
		clipPath.addRoundRect(new RectF(0, 0, viewWidth, viewHeight), 0, 0, Path.Direction.CW);
		view.invalidate();

		startScale = 1.15f;
		endScale = 1f;
	}

	@Override
	public void applyFrame(int time) {
		int tFrame = time - startDelay;
		if (tFrame >= 0) {
			float x = Math.min((float) tFrame / mainDuration, 1f);
			// Power-six ease-out: at x = 0.5 the value is 1 − 1/64 ≈ 0.984 of the way. With
			// startValue −1, endValue 0 and a 400-pixel-wide view on the X axis, this comes to
			// about −6 pixels.
			float value = startValue + (endValue - startValue) * (float) (1 - Math.pow(1 - x, 6));
			applyTranslation(value);
		}
		if (time <= secondaryDuration) {
			// Linear: halfway through secondaryDuration the photo scale is 1.075. Later times
			// leave the last value in place.
			float scaleValue = startScale - (startScale - endScale) * ((float) time / secondaryDuration);
			photoView.setScaleX(scaleValue);
			photoView.setScaleY(scaleValue);
		}
	}

	@Override
	public void start() {
		//translate
		translateAnimator = ValueAnimator.ofFloat(startValue, endValue);
		translateAnimator.addUpdateListener(new SlideUpdateListener());
		translateAnimator.setDuration(mainDuration);
		translateAnimator.setStartDelay(startDelay);
		translateAnimator.setInterpolator(new EaseOutInterpolator());
		translateAnimator.start();
		//scale
		scaleAnimator = ValueAnimator.ofFloat(startScale, endScale);
		scaleAnimator.addUpdateListener(new ScaleUpdateListener());
		scaleAnimator.setDuration(secondaryDuration);
		scaleAnimator.start();
	}

	@Override
	public void stop() {
		if (translateAnimator != null) {
			translateAnimator.end();
		}
		if (scaleAnimator != null) {
			scaleAnimator.end();
		}
		view.setScaleX(1);
		view.setScaleY(1);
		photoView.setScaleX(1);
		photoView.setScaleY(1);
	}

	public class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float value = (float) animation.getAnimatedValue();
			applyTranslation(value);
		}
	}

	public class EaseOutInterpolator implements Interpolator {
		@Override
		public float getInterpolation(float v) {
			return (float) (1 - Math.pow(1 - v, 6));
		}
	}

	public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float value = (float) animation.getAnimatedValue();
			photoView.setScaleX(value);
			photoView.setScaleY(value);
		}
	}

	public final void applyTranslation(float value) {
		// A duration of 1 moves along X and 2 moves along Y, by value × view size in pixels; any
		// other value moves nothing.
		if (duration == 1) {//translate x
			view.setTranslationX(value * viewWidth);
		} else if (duration == 2) {
			view.setTranslationY(value * viewHeight);
		}
	}
}
