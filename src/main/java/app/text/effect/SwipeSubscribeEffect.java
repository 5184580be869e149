/*
 * Draws a phrase inside a pill-shaped outline. The outline traces itself in through a dash phase,
 * while each word fades in and rises into place one after another. Two values share the work:
 * borderProgress, eased over borderDuration, sets how much outline is stroked, and progress,
 * ramping over duration, places and fades the words. draw recomputes duration from the current
 * word count on every pass, so onFrame and startAnimator read the value set by the latest draw.
 */
package app.text.effect;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.Layout;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.MojoAnimate.text.view.MM_S_JSTextView;

import app.render.AnimMath;
import app.render.TextEffect;

import java.util.ArrayList;

public class SwipeSubscribeEffect extends TextEffect {
	public ValueAnimator progressAnimator;
	public ValueAnimator alphaAnimator;

	public Path path;
	public Paint paint;

	/**
	 * Reveal time for the outline alone, kept apart from duration, which governs only the words.
	 */
	public int borderDuration = 1000;
	public float lineStep = 300;
	public float overlap = 2;

	public ArrayList<PositionedText> words = new ArrayList<>();

	public float lineHeight;
	public float alpha = 1;
	public float borderProgress = 0;
	public SwipeSubscribeEffect(int loopDelay) {
		super(loopDelay);
	}

	@Override
	public void init() {
		path = new Path();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		text = "SWIPE UP TO SUBSCRIBE";
		view.setText(text);
		refresh();
		setFontSize(10f);
		setTextColor(0xFF000000);
		setFontAsset("Palanquin-Regular.ttf");
	}

	@Override
	public void measure() {
		progress = 0;
		borderProgress = 0;
		view.invalidate();
	}

	@Override
	public void onFrame(int frame) {
		if (frame == 0) {
			progress = 0;
			borderProgress = 0;
		} else if (frame >= loopDelay + duration) {
			// The end case also forces borderProgress to 1. With a 750 duration, the border jumps
			// from about 0.996 to 1 on that frame, because borderDuration is longer.
			progress = 1;
			borderProgress = 1;
		} else {
			if (frame - loopDelay >= 0  && frame - loopDelay <= borderDuration) {
				float i = ((float) (frame - loopDelay) / (float) borderDuration);
				// The outline eases out on a quartic: halfway through borderDuration, 1 - 0.5^4 =
				// 0.9375 of it is drawn.
				borderProgress = (float) (1 - Math.pow(1 - i, 4));
			}

			if (frame - loopDelay >= 0 && frame - loopDelay <= duration)
				progress = ((float)(frame - loopDelay) / (float) duration);
		}
		view.invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		Layout layout = view.getLayout();

		words = LayoutWordSplitter.splitIntoWordGroups(layout, paint5);

		// Four entries give (3 + 2) * 300 / 2 = 750. With no entries, the numerator falls to
		// (overlap - 1) * lineStep, which gives 150.
		duration = (int) (( (words.size() - 1 + overlap) * lineStep) / overlap);

		path.reset();
		int padding = MM_S_JSTextView.STATE_NONE;
		// The rect reaches 27.5 pixels past the view on each side and 13.75 above and below. A
		// corner radius of half its height turns both ends into semicircles.
		RectF rectF = new RectF(
				-55 / 2f,
				-55 / 4f,
				view.getWidth() + 55 / 2f,
				view.getHeight() + 55 / 4f
		);
		path.addRoundRect(rectF, rectF.height() / 2, rectF.height() / 2, Path.Direction.CW);

		PathMeasure pathMeasure = new PathMeasure(path, false);
		// Both dash intervals equal the full length. A phase of length therefore hides the whole
		// outline and a phase of 0 shows all of it; borderProgress 0.25 gives phase 0.75 * length
		// and strokes a quarter.
		float length = pathMeasure.getLength();
		// shifting the dash phase reveals the border progressively
		DashPathEffect effect = new DashPathEffect(new float[]{length, length},  length - (borderProgress * length));
		paint.setPathEffect(effect);
		// Stroke width follows the text size: textSize 30 gives 2.
		paint.setStrokeWidth(textSize / 15);
		paint.setColor(textColor);
		paint.setAlpha((int) (255 * alpha));
		canvas.drawPath(path, paint);

		// view.getHeight() / getLineCount() is integer division before the float divide, so a
		// 100-pixel view with 3 lines gives 33 / 3f = 11. A layout with no lines throws
		// ArithmeticException here.
		lineHeight = view.getHeight() / layout.getLineCount() / 3f;

		for (int i=0;i<words.size();i++) {
			// Each word starts lineStep later than the one before. Its rise is clamped to
			// 0..lineHeight, and its alpha, computed with slope 255 / lineStep, is clamped to
			// 0..255. As a result the word fades in while climbing from lineHeight below its
			// baseline.
			float y = AnimMath.computeStepOffset(i * lineStep, overlap, progress * duration, lineHeight / lineStep);
			if (y > lineHeight) y = lineHeight;
			else if (y < 0) y = 0;

			int a = (int) AnimMath.computeStepOffset(i * lineStep, overlap, progress * duration, 255 / lineStep);
			if (a > 255) a = 255;
			else if (a < 0) a = 0;

			// paint5 keeps the last word's alpha after draw returns. stopAnimator restores it
			// to 255.
			paint5.setAlpha(a);

			// No clip is set, so a word still below its baseline is hidden only by its alpha.
			String txt = words.get(i).text;
			canvas.drawText(txt,
					0,
					txt.length(),
					words.get(i).lineLeft,
					words.get(i).lineBaseline + lineHeight - y,
					paint5);
		}
	}

	@Override
	public void startAnimator() {
		// New animators are created on every call. The border animator runs for borderDuration
		// with the quartic ease onFrame uses; the word animator runs for duration on
		// ValueAnimator's default interpolator.
		progressAnimator = ValueAnimator.ofFloat(0, 1);
		progressAnimator.addUpdateListener(new ProgressUpdateListener());
		progressAnimator.setInterpolator(new EaseOutQuartInterpolator());
		progressAnimator.setStartDelay(startDelay);
		progressAnimator.setDuration(borderDuration);
		progressAnimator.start();

		alphaAnimator = ValueAnimator.ofFloat(0, 1);
		alphaAnimator.addUpdateListener(new AlphaUpdateListener());
		alphaAnimator.setStartDelay(startDelay);
		alphaAnimator.setDuration(duration);
		alphaAnimator.start();
	}

	@Override
	public void stopAnimator() {
		if (progressAnimator != null) progressAnimator.end();
		if (alphaAnimator != null) alphaAnimator.end();
		// Final values are set directly, so the stopped state is complete even if startAnimator
		// was never called.
		borderProgress = 1;
		progress = 1;
		alpha = 1;
		paint5.setAlpha(255);
		view.invalidate();
	}

	@Override
	public TextEffect copy() {
		return new SwipeSubscribeEffect(loopDelay);
	}

	public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator valueAnimator) {
			borderProgress = (float) valueAnimator.getAnimatedValue();
			view.invalidate();
		}
	}

	public class EaseOutQuartInterpolator implements TimeInterpolator {
		@Override
		public float getInterpolation(float v) {
			return (float) (1 - Math.pow(1 - v, 4));
		}
	}

	public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator valueAnimator) {
			progress = (float) valueAnimator.getAnimatedValue();
			view.invalidate();
		}
	}
}
