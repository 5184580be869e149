/*
 * Reveals a multi-line paragraph word by word. Each word rises into its own line band, and words
 * on the same line start a fraction of a line step after one another. On every pass, draw rebuilds
 * the positioned words from the view's layout and recomputes wordStagger and duration from them.
 * onFrame and startAnimator then read duration to turn a frame number or elapsed time into
 * progress. Every word's offset depends on progress alone, so any driver that sets progress and
 * invalidates the view produces the same frame.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import app.render.AnimMath;
import app.render.TextEffect;

import java.util.ArrayList;

public class ParagraphFadeEffect extends TextEffect {
	public float lineHeight;
	public float overlap = 1;
	/**
	 * Delay between the start of one line and the next, on the same time scale as progress *
	 * duration.
	 */
	public float lineStep = 500;
	public float wordStagger = 0.1f;
	public float frameProgress;
	public ValueAnimator progressAnimator;
	public ArrayList<PositionedText> words = new ArrayList<>();

	public ParagraphFadeEffect(int loopDelay) {
		super(loopDelay);
	}

	@Override
	public void init() {
		text = "A long paragraph of\ntext that displays\nelegantly on several\nlines.";
		view.setText(text);
		refresh();
		setFontSize(10f);
		setTextColor(0xFF000000);
		setFontAsset("AbrilFatface-Regular.ttf");
		view.setGravity(Gravity.CENTER);
	}

	@Override
	public void measure() {
		progress = 0;
		paint5.setAlpha(255);
		view.invalidate();
	}

	@Override
	public void onFrame(int frame) {
		if (frame == 0) {
			frameProgress = 0;
		} else if (frame >= loopDelay + duration) {
			frameProgress = 1;
		} else {
			// Frames 1 to loopDelay - 1 keep the previous frameProgress; only the window after
			// loopDelay is a linear ramp.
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
			String str = text.toString();
			words = LayoutWordSplitter.splitIntoWordGroups(layout, paint5);

			int max = 0;
			for (int i=0;i<layout.getLineCount();i++) {
				String line = str.substring(layout.getLineStart(i), layout.getLineEnd(i));
				String[] words = line.split(" ");
				if (words.length > max) max = words.length;
			}
			// If the longest line has four words, m is 0.25 and wordStagger stays 0.1; with twelve
			// words it drops to about 0.083. The field itself is overwritten, so a lowered value
			// carries into later draws.
			float m = 1f / max;

			// the words of the longest line must all fit into one line step
			wordStagger = (wordStagger < m) ? wordStagger : m;

			int count = layout.getLineCount() > 0 ? layout.getLineCount() : 1;
			// With overlap 1, lineStep 500 and four lines, this is (3 + 1) * 500 / 1 = 2000. An
			// empty layout counts as one line, which gives 500.
			duration = (int) (((count - 1 + overlap) * lineStep) / overlap);

			// This is the average line height, so each word's band assumes evenly spaced lines.
			lineHeight = layout.getHeight() / (float) layout.getLineCount();

			int prevIndex = -1;
			float opacityOffset = 0;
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
				if (prevIndex != lineIndex) {
					prevIndex = lineIndex;
					opacityOffset = 0;
				} else {
					opacityOffset += wordStagger;
				}

				// The step offset is cut to whole pixels and clamped to 0..lineHeight before
				// easing.
				y = (int) AnimMath.computeStepOffset(
						(lineIndex + opacityOffset) * lineStep,
						overlap,
						progress * duration,
						lineHeight / lineStep
				);
				if (y > lineHeight) y = lineHeight;
				else if (y < 0) y = 0;

				// The word is drawn (1 - y / lineHeight)^3 of a line below its baseline. At y /
				// lineHeight = 0.5 that is an eighth of a line, and the band clip hides whatever
				// falls below it.
				canvas.drawText(
						words.get(i).text,
						words.get(i).lineLeft,
						words.get(i).lineBaseline + lineHeight -
								(lineHeight * (float) (1 - Math.pow(1 - (y / lineHeight), 3))),
						paint5
				);
				canvas.restore();
			}
		}
	}

	@Override
	public void startAnimator() {
		if (progressAnimator == null) {
			// Built once with a linear interpolator, so progress follows elapsed time just as
			// onFrame's ramp does. Its duration is whatever the latest draw computed.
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
		// Forces the fully revealed state, even if the animator never ran.
		progress = 1;
		paint5.setAlpha(255);
		view.invalidate();
	}

	@Override
	public TextEffect copy() {
		return new ParagraphFadeEffect(loopDelay);
	}

	public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator valueAnimator) {
			progress = (float) valueAnimator.getAnimatedValue();
			view.invalidate();
		}
	}
}
