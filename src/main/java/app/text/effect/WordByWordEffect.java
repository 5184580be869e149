/*
 * Reveals a phrase one word at a time, each word rising into a band the height of its line. On
 * every pass, draw rebuilds the positioned words from the layout and sets duration from their
 * count. onFrame or startAnimator then turn a frame number or elapsed time into progress against
 * that duration. A word's start time depends only on its place in the list, not on its line.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.animation.LinearInterpolator;

import app.render.AnimMath;
import app.render.TextEffect;

import java.util.ArrayList;

public class WordByWordEffect extends TextEffect {
	public float lineHeight;
	public float overlap = 3;
	public float lineStep = 500;
	public float frameProgress;
	public ValueAnimator progressAnimator;
	public ArrayList<PositionedText> words = new ArrayList<>();

	public WordByWordEffect(int loopDelay) {
		super(loopDelay);
	}

	@Override
	public void init() {
		text = "ONE WORD AFTER THE NEXT";
		view.setText(text);
		refresh();
		setFontSize(10f);
		setTextColor(0xFF000000);
		setFontAsset("Palanquin-Regular.ttf");
	}

	@Override
	public void measure() {
		progress = 0;
		// Rewinds to the start of the reveal and restores paint5 to full opacity.
		paint5.setAlpha(255);
		view.invalidate();
	}

	@Override
	public void onFrame(int frame) {
		// Frames before loopDelay keep the previous frameProgress, and frames from the final one
		// on force 1.
		if (frame == 0) {
			frameProgress = 0;
		} else if (frame >= loopDelay + duration) {
			frameProgress = 1;
		} else {
			if (frame - loopDelay >= 0 && frame - loopDelay <= duration)
				frameProgress = ((float)(frame - loopDelay) / (float) duration);
			view.invalidate();
		}
		progress = frameProgress;
		view.invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		if (text != null) {
			Layout layout = view.getLayout();
			words = LayoutWordSplitter.splitIntoWordGroups(layout, paint5);
			int count = words.size() > 0 ? words.size() : 1;
			// This equals lineStep + (count - 1) * lineStep / overlap. Five words give 500 + 4 *
			// 500 / 3, cut to 1166; an empty list counts as one word, which gives 500.
			duration = (int) (((count - 1 + overlap) * lineStep) / overlap);

			// This is the average line height, so each band assumes evenly spaced lines.
			lineHeight = layout.getHeight() / (float) layout.getLineCount();

			for (int i=0;i<words.size();i++) {
				canvas.save();
				Path p = new Path();
				int lineIndex = words.get(i).lineIndex;
				RectF r = new RectF(
						0,
						lineHeight * lineIndex,
						view.getWidth(),
						lineHeight * (lineIndex + 1)
				);
				p.addRect(r, Path.Direction.CCW);
				canvas.clipPath(p);

				float y;

				// Word i starts i * lineStep into the timeline, whatever its line. The offset is
				// cut to whole pixels and clamped to 0..lineHeight.
				y = (int) AnimMath.computeStepOffset(
						i * lineStep,
						overlap,
						progress * duration,
						lineHeight / lineStep
				);
				if (y > lineHeight) y = lineHeight;
				else if (y < 0) y = 0;

				// The word is drawn (1 - y / lineHeight)^3 of a line below its baseline. With y at
				// a quarter of the line, about 42% of a line is still below, hidden by the band
				// clip.
				canvas.drawText(
						words.get(i).text,
						words.get(i).lineLeft,
						words.get(i).lineBaseline + lineHeight -
								lineHeight * (float) (1 - Math.pow(1 - (y / lineHeight), 3)),
						paint5
				);
				canvas.restore();
			}
		}
	}

	@Override
	public void startAnimator() {
		// Built once with a linear interpolator and reused; each call picks up the duration the
		// latest draw computed.
		if (progressAnimator == null) {
			progressAnimator = ValueAnimator.ofFloat(0, 1);
			progressAnimator.addUpdateListener(new AlphaUpdateListener());
			progressAnimator.setInterpolator(new LinearInterpolator());
		}
		progressAnimator.setStartDelay(startDelay);
		progressAnimator.setDuration(duration);
		progressAnimator.start();
	}

	@Override
	public void stopAnimator() {
		if (progressAnimator != null) progressAnimator.end();
		// Forces the fully revealed state, even when no animator exists.
		progress = 1;
		paint5.setAlpha(255);
		view.invalidate();
	}

	@Override
	public TextEffect copy() {
		return new WordByWordEffect(loopDelay);
	}

	public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator valueAnimator) {
			progress = (float) valueAnimator.getAnimatedValue();
			view.invalidate();
		}
	}
}
