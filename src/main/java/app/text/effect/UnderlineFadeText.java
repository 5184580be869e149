/*
 * Reveals text character by character and, underlineDelay later, reveals an underline beneath each
 * character with the same stagger. measure() sets the shared duration from the text length, and
 * onFrame() or the animators map time to progress and underlineProgress. draw() visits every
 * character of every layout line and paints it twice: once through a clip that leaves only the
 * area under the baseline, for the underline, and once in full with paint5. measure() has to run
 * first, because both progress values are divided by duration.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;

import app.render.AnimMath;
import app.render.TextEffect;

public class UnderlineFadeText extends TextEffect {

	public float ease = 10;
	public float span = 150;

	public float underlineProgress = 0;
	public int underlineDelay = 500;
	public Paint fadePaint;

	public UnderlineFadeText(int loopDelay) {
		super(loopDelay);
	}

	@Override
	public void init() {
		progress = 0;
		underlineProgress = 0;
		text = "Under Line";
		view.setText(text);
		refresh();
		setFontSize(20);
		setTextColor(Color.BLACK);
		setFontAsset("Palanquin-Regular.ttf");
	}

	@Override
	public void measure() {
		int count = text.length() > 0 ? text.length() : 1;
		// For the ten characters of "Under Line" this gives (10 + 10 − 1) × 150 / 10 = 285. The
		// one-character fallback for empty text gives 150, never zero.
		duration = (int) (((count + ease - 1) * span) / ease);
		progress = 0;
		underlineProgress = 0;
		view.invalidate();
	}

	@Override
	public void onFrame(int time) {
		// Times before loopDelay give 0 and progress caps at 1. For example, loopDelay 100 and
		// time 242 give 142 / 285 ≈ 0.5.
		int targetTime = time - loopDelay;
		if (targetTime >= 0) {
			progress = targetTime / (float) duration;
			progress = Math.min(progress, 1);
		} else {
			progress = 0;
		}
		view.invalidate();

		int targetTime1 = time - loopDelay - underlineDelay;
		if (targetTime1 >= 0) {
			underlineProgress = targetTime1 / (float) duration;
			underlineProgress = Math.min(underlineProgress, 1);
		} else {
			underlineProgress = 0;
		}
		view.invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		Layout layout = view.getLayout();
		// A fresh copy of paint5 each frame, so the underline paint takes the current font but
		// its alpha never changes paint5.
		fadePaint = new Paint(paint5);
		fadePaint.setColor(textColor);
		fadePaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

		int sumJ = 0;
		// sumJ and sumJ1 count characters across all lines, not per line, so the stagger carries
		// on from one line to the next.
		int sumJ1 = 0;
		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineStart = layout.getLineStart(i);
			int lineEnd = layout.getLineEnd(i);
			float x = layout.getLineLeft(i);
			float two = layout.getLineBaseline(i);
			String word = String.valueOf(text.subSequence(lineStart, lineEnd));
			for (int j = 0; j < word.length(); j++) {
				canvas.save();
				// only the area below the baseline, where the underline is drawn
				Rect rect = new Rect(
					(int) layout.getLineLeft(i),
					layout.getLineBaseline(i) + 1,
					(int) layout.getLineRight(i),
					i < layout.getLineCount() - 1 ? layout.getLineBaseline(i + 1) : layout.getLineBaseline(i) + 50
				);
				
				// With the glyph area outside the clip, the underline-flagged paint shows only its
				// stroke.
				canvas.clipRect(rect);

				int alpha = (int) AnimMath.valueAt(span * (sumJ1), ease, underlineProgress * duration, 255 / span);
				if (alpha > 255) {
					alpha = 255;
				}
				if (alpha < 0) {
					alpha = 0;
				}
				fadePaint.setAlpha(alpha);
				canvas.drawText(String.valueOf(word.charAt(j)), x, two, fadePaint);
				canvas.restore();

				// This is the same stagger as the underline but driven by progress. The
				// character's alpha is set on the shared paint5.
				alpha = (int) AnimMath.valueAt(span * (sumJ), ease, progress * duration, 255 / span);

				if (alpha > 255) {
					alpha = 255;
				}
				if (alpha < 0) {
					alpha = 0;
				}
				paint5.setAlpha(alpha);
				canvas.drawText(String.valueOf(word.charAt(j)), x, two, paint5);
				x += charWidths[sumJ1];
				sumJ++;
				sumJ1++;
			}
		}
	}

	@Override
	public void startAnimator() {
		if (fadeAnimator == null) {
			fadeAnimator = ValueAnimator.ofFloat(0, 1);
			fadeAnimator.addUpdateListener(new FadeUpdateListener());
		}
		fadeAnimator.setStartDelay(startDelay);
		fadeAnimator.setDuration(duration);
		fadeAnimator.start();

		if (underlineAnimator == null) {
			underlineAnimator = ValueAnimator.ofFloat(0, 1);
			underlineAnimator.addUpdateListener(new UnderlineUpdateListener());
		}
		// The underline animator is delayed underlineDelay past startDelay. Both animators are
		// created once and restarted on each call.
		underlineAnimator.setStartDelay(startDelay + underlineDelay);
		underlineAnimator.setDuration(duration);
		underlineAnimator.start();
	}

	@Override
	public void stopAnimator() {
		if (fadeAnimator != null) {
			fadeAnimator.end();
		}
		if (underlineAnimator != null) {
			underlineAnimator.end();
		}
		progress = 1;
		underlineProgress = 1;
		view.invalidate();
	}

	@Override
	public TextEffect copy() {
		return new UnderlineFadeText(loopDelay);
	}

	public ValueAnimator fadeAnimator;
	public ValueAnimator underlineAnimator;

	public class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			progress = (float) animation.getAnimatedValue();
			view.invalidate();
		}
	}

	public class UnderlineUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			underlineProgress = (float) animation.getAnimatedValue();
			view.invalidate();
		}
	}

}
