/*
 * Scales the text view from startValue to endValue with a strong ease-out, while the photo view
 * and the view's border scale together between 1.15 and 1 over secondaryDuration. start() plays
 * this with two animators, and applyFrame() computes the same curves for a given time. init() must
 * run before reset(), which needs the clip path. reset() puts the view at its start scale and
 * picks the border direction.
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

public class ScaleBorderText extends AnimationController {

	public ValueAnimator scaleAnimator;
	public ValueAnimator borderAnimator;
	public float startScale = 1.15f;
	public float endScale = 1f;
	public float startValue;
	public float endValue;

	public int viewWidth;
	public int viewHeight;
	public Path clipPath;
	public Paint paint;

	public ScaleBorderText(int startDelay, int mainDuration, int secondaryDuration, float startValue, float endValue) {
		super(startDelay, mainDuration, secondaryDuration);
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
		// The view size is read once and kept for later resets.
		if (viewWidth == 0) {
			viewWidth = view.getWidth();
			viewHeight = view.getHeight();
		}
		clipPath.reset();
		// Zero corner radii make this a plain rectangle over the whole view; draw() clips the
		// canvas to it.
		clipPath.addRoundRect(new RectF(0, 0, viewWidth, viewHeight), 0, 0, Path.Direction.CW);
		view.invalidate();

		view.setScaleX(startValue);
		view.setScaleY(startValue);
		// When neither end is 1, the border keeps the range left by the previous reset.
		if (endValue == 1) {
			//文字缩小，边框也要缩小
			startScale = 1.15f;
			endScale = 1f;
		} else if (startValue == 1) {
			//文字放大，边框也要放大
			startScale = 1f;
			endScale = 1.15f;
		}
	}

	@Override
	public void applyFrame(int time) {
		int tFrame = time - startDelay;
		if (tFrame >= 0) {
			float x = Math.min((float) tFrame / mainDuration, 1f);
			// Power-six ease-out, the same curve as EaseOutInterpolator: at x = 0.5 it gives 1 −
			// 0.5^6 ≈ 0.984 of the way from startValue to endValue.
			float value = startValue + (endValue - startValue) * (float) (1 - Math.pow(1 - x, 6));
			view.setScaleX(value);
			view.setScaleY(value);
		}
		if (time <= secondaryDuration) {
			// Linear from startScale to endScale: halfway through secondaryDuration, going from
			// 1.15 to 1 gives 1.075. Later times leave the last value set in place.
			float scaleValue = startScale - (startScale - endScale) * ((float) time / secondaryDuration);
			photoView.setScaleX(scaleValue);
			photoView.setScaleY(scaleValue);
			view.setBorderScaleX(scaleValue);
			view.setBorderScaleY(scaleValue);
		}
	}

	@Override
	public void start() {
		//box scale
		scaleAnimator = ValueAnimator.ofFloat(startValue, endValue);
		scaleAnimator.addUpdateListener(new ScaleUpdateListener());
		scaleAnimator.setDuration(mainDuration);
		scaleAnimator.setStartDelay(startDelay);
		scaleAnimator.setInterpolator(new EaseOutInterpolator());
		scaleAnimator.start();
		//text and border scale
		borderAnimator = ValueAnimator.ofFloat(startScale, endScale);
		borderAnimator.addUpdateListener(new ScaleBorderUpdateListener());
		borderAnimator.setDuration(secondaryDuration);
		// There is no start delay here, so the border and photo scale begin at once while the view
		// scale waits startDelay.
		borderAnimator.start();
	}

	@Override
	public void stop() {
		if (scaleAnimator != null) {
			scaleAnimator.end();
		}
		if (borderAnimator != null) {
			borderAnimator.end();
		}
		view.setScaleX(1);
		view.setScaleY(1);
		photoView.setScaleX(1);
		photoView.setScaleY(1);
	}

	public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float value = (float) animation.getAnimatedValue();
			view.setScaleX(value);
			view.setScaleY(value);
		}
	}

	public class EaseOutInterpolator implements Interpolator {
		@Override
		public float getInterpolation(float v) {
			return (float) (1 - Math.pow(1 - v, 6));
		}
	}

	public class ScaleBorderUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float value = (float) animation.getAnimatedValue();
			photoView.setScaleX(value);
			photoView.setScaleY(value);
			view.setBorderScaleX(value);
			view.setBorderScaleY(value);
		}
	}
}
