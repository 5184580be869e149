/*
 * Wipes one or more lines of text in from the left, inside a rectangular outline that strokes
 * itself in. borderProgress, eased over borderDuration, sets how much of the outline the dash
 * phase exposes. progress, ramping over duration, sets the width of each line's clip. On every
 * pass, draw recomputes duration from the layout's line count, and onFrame and startAnimator then
 * read that value. Apart from the clip, lines are drawn exactly where the layout places them.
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

public class SwipeUpEffect2 extends TextEffect {
	public ValueAnimator progressAnimator;
	public ValueAnimator alphaAnimator;

	public Path path;
	public Paint paint;

	/**
	 * Reveal time for the outline alone, kept apart from duration, which governs only the wipe.
	 */
	public int borderDuration = 1000;
	public float lineStep = 1000;
	public float overlap = 3;

	public float alpha = 1;
	public float borderProgress = 0;

	public SwipeUpEffect2(int loopDelay) {
		super(loopDelay);
	}

	@Override
	public void init() {
		path = new Path();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		text = "SWIPE UP";
		view.setText(text);
		refresh();
		setFontSize(20f);
		setTextColor(0xFF000000);
		setFontAsset("Palanquin-Regular.ttf");
	}

	@Override
	public void measure() {
		progress = 0;
		borderProgress = 0;
		view.invalidate();
	}

	/**
	 * Frames before loopDelay leave both progress values unchanged, and the end case matches every
	 * frame from loopDelay + duration on.
	 */
	@Override
	public void onFrame(int frame) {
		if (frame == 0) {
			progress = 0;
			borderProgress = 0;
		} else if (frame >= loopDelay + duration) {
			progress = 1;
			borderProgress = 1;
		} else {
			if (frame - loopDelay >= 0  && frame - loopDelay <= borderDuration) {
				// Quartic ease-out: at i = 0.5 the outline is 93.75% drawn.
				float i = ((float) (frame - loopDelay) / (float) borderDuration);
				borderProgress = (float) (1 - Math.pow(1 - i, 4));
			}

			// When duration is longer than borderDuration, frames between the two keep
			// borderProgress at its last eased value.
			if (frame - loopDelay >= 0 && frame - loopDelay <= duration)
				progress = ((float)(frame - loopDelay) / (float) duration);
		}
		view.invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		Layout layout = view.getLayout();
		// One line gives (0 + 3) * 1000 / 3 = 1000, equal to borderDuration. Two lines give 4000 /
		// 3, cut to 1333. With no lines the result is 2000 / 3, cut to 666.
		duration = (int) (((layout.getLineCount() - 1 + overlap) * lineStep) / overlap);

		path.reset();
		int padding = MM_S_JSTextView.STATE_NONE;
		// Square corners, 27 pixels past each side and 13 above and below the view.
		RectF rect = new RectF(
				-27,
				-13,
				view.getWidth() + 27,
				view.getHeight() + 13
		);
		path.addRect(rect, Path.Direction.CCW);
		PathMeasure pathMeasure = new PathMeasure(path, false);
		// At borderProgress 0 the phase equals length and nothing is stroked; at 1 the phase is 0
		// and the full rectangle shows.
		float length = pathMeasure.getLength();
		// shifting the dash phase reveals the border progressively
		DashPathEffect effect = new DashPathEffect(new float[]{length, length},  length - (borderProgress * length));
		paint.setPathEffect(effect);
		// Stroke width scales with the text: textSize 45 gives 3.
		paint.setStrokeWidth(textSize / 15);
		paint.setColor(textColor);

		// The outline's alpha is set on its own paint, so paint5 keeps its alpha for the text.
		canvas.save();
		paint.setAlpha((int) (255 * alpha));
		canvas.drawPath(path, paint);
		canvas.restore();

		for (int i = 0; i < layout.getLineCount(); i++) {
			canvas.save();
			// The clip's right edge is the step offset for this line's start time i * lineStep,
			// with slope view.getWidth() / lineStep. Later lines therefore begin their wipe later,
			// and the width is used unclamped.
			RectF r = new RectF(
					0,
					0,
					AnimMath.computeStepOffset(i * lineStep, overlap, progress * duration, view.getWidth() / lineStep),
					view.getHeight()
			);
			Path p = new Path();
			p.addRect(r, Path.Direction.CCW);
			// restore undoes each clip, so every line gets its own wipe rather than the
			// intersection of all earlier clips.
			canvas.clipPath(p);
			int startIndex = layout.getLineStart(i);
			int endIndex = layout.getLineEnd(i);
			float x = layout.getLineLeft(i);
			float y = layout.getLineBaseline(i);
			String txt = text.subSequence(startIndex, endIndex).toString();
			// Text is drawn at the layout's own position; only the clip moves.
			canvas.drawText(txt, 0, txt.length(), x, y, paint5);
			canvas.restore();
		}
	}

	@Override
	public void startAnimator() {
		// Animators are rebuilt on every call; the border animator uses the same quartic ease as
		// onFrame.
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
		// Final values are set directly, so the stopped frame is complete even without a prior
		// startAnimator.
		borderProgress = 1;
		progress = 1;
		alpha = 1;
		paint5.setAlpha(255);
		view.invalidate();
	}

	@Override
	public TextEffect copy() {
		return new SwipeUpEffect2(loopDelay);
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
