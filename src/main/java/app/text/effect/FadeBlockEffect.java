/*
 * Draws a fixed three-line text block that slides down into place while a horizontal clip band
 * opens around it. Two fields drive the effect. expandProgress goes from 1 down to 0 and sets how
 * far the band has opened. progress goes from 0 up to 1 and moves the lines from one full text
 * height above their baselines down onto them. onFrame sets both fields from a frame number, and
 * startAnimator sets the same two fields from real-time animators; in both cases view.invalidate
 * is called and draw reads the fields.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;
import android.view.animation.Interpolator;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.MojoAnimate.text.view.MM_S_JSTextView;

import app.render.TextEffect;

public class FadeBlockEffect extends TextEffect {
	public ValueAnimator fadeOutAnimator;
	public ValueAnimator fadeInAnimator;
	/**
	 * Starts at 0, which means a fully open band, until measure or onFrame sets it to 1.
	 */
	public float expandProgress = 0;

	public Path path;
	public RectF rect;

	/**
	 * Length of the band's opening in onFrame, counted in the same units as frame; onFrame times
	 * the slide with duration instead.
	 */
	public int revealDuration = 500;

	public float height;

	public FadeBlockEffect(int loopDelay) {
		super(loopDelay);
	}

	@Override
	public void init() {
		text = "A text block taking up\nalmost the full width of\nthe screen";
		view.setText(text);
		refresh();
		setFontSize(10f);
		setTextColor(0xFF000000);
		setOutlineColor(0xFF000000);
		view.setGravity(Gravity.CENTER);
		setFontAsset("Palanquin-Bold.ttf");

		rect = new RectF();
		path = new Path();

		// duration times both animators and also sets where onFrame's final state begins.
		duration = 500;
	}

	@Override
	public void measure() {
		// Puts the effect in its hidden start state: band closed and lines a full text height
		// above their baselines.
		expandProgress = 1;
		progress = 0;
		paint5.setAlpha(255);
		view.invalidate();
	}

	@Override
	public void onFrame(int frame) {
		// Frame 0 always returns to the hidden state, even when loopDelay is 0 and the window
		// would otherwise start there.
		if (frame == 0) {
			progress = 0;
			expandProgress = 1;
		} else if (frame >= loopDelay + duration) {
			// From loopDelay + duration on, the final state is forced, so a frame that skips past
			// the window still ends fully revealed. Frames 1 to loopDelay - 1 fall through and
			// keep the previous values.
			progress = 1;
			expandProgress = 0;
		} else {
			if (frame - loopDelay  >= 0 && frame - loopDelay  <= revealDuration) {
				float i = ((float) (frame - loopDelay) / (float) revealDuration);
				// This works out to (1 - i)^2, the same curve startAnimator gets by easing 1 to 0
				// with EaseOutQuadInterpolator. At i = 0.5 it is 0.25, so the band is three
				// quarters open halfway through.
				expandProgress = 1 - (float) (1 - Math.pow(1 - i, 2));
			}

			if (frame - loopDelay  >= 0 && frame - loopDelay <= duration)
				progress = ((float)(frame - loopDelay) / (float) duration);
		}
		view.invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		if (text != null) {
			Layout layout = view.getLayout();
			height = layout.getHeight();

			canvas.save();
			path.reset();
			// With expandProgress 1 and a view exactly as tall as the text, top and bottom both
			// equal 0.75 * height, so the band is empty. At 0 the band reaches 13.75 pixels past
			// the view's top and bottom. Values above 1 skip this block and reuse the last rect.
			if (expandProgress <= 1) {
				rect.left = -view.getWidth() / 2;
				rect.right = view.getWidth() * 3 / 2;
				int padding = MM_S_JSTextView.STATE_NONE;
				rect.top = -55 / 4f + (height * 3f / 4 + 55 / 4f) * expandProgress;
				rect.bottom = view.getHeight() + 55 / 4f - (height / 4 + 55 / 4f) * expandProgress;
				path.addRect(rect, Path.Direction.CCW);
			}
			canvas.restore();

			// The clip stays in force for the rest of draw, because the save/restore pair above
			// has already closed.
			canvas.clipRect(rect);

			for (int i = 0; i < layout.getLineCount(); i++){
				int lineStart = layout.getLineStart(i);
				int lineEnd = layout.getLineEnd(i);
				String lineText = text.subSequence(lineStart, lineEnd).toString();
				float x = layout.getLineLeft(i);
				float y = layout.getLineBaseline(i);
				// The shift is -height + (int)(height * progress). With a 60-pixel block at
				// progress 0.5, the lines sit 30 pixels above their baselines; at progress 1 they
				// sit exactly on them.
				canvas.drawText(lineText, x, y - height + (int)(height * progress), paint5);
			}
		}
	}

	@Override
	public void startAnimator() {
		// Each animator is built once and reused; later calls only refresh startDelay and
		// duration, then restart it.
		if (fadeOutAnimator == null) {
			fadeOutAnimator = ValueAnimator.ofFloat(1, 0);
			fadeOutAnimator.addUpdateListener(new ProgressUpdateListener());
			fadeOutAnimator.setInterpolator(new EaseOutQuadInterpolator());
		}
		fadeOutAnimator.setStartDelay(startDelay);
		fadeOutAnimator.setDuration(duration);
		fadeOutAnimator.start();

		if (fadeInAnimator == null) {
			fadeInAnimator = ValueAnimator.ofFloat(0, 1);
			// This animator keeps ValueAnimator's default interpolator, unlike the eased band
			// animator above.
			fadeInAnimator.addUpdateListener(new AlphaUpdateListener());
		}
		fadeInAnimator.setStartDelay(startDelay);
		fadeInAnimator.setDuration(duration);
		fadeInAnimator.start();
	}

	@Override
	public void stopAnimator() {
		// end() jumps each animator to its final value and notifies its listener, which leaves
		// expandProgress at 0 and progress at 1.
		if (fadeOutAnimator != null) fadeOutAnimator.end();
		if (fadeInAnimator != null) fadeInAnimator.end();
		paint5.setAlpha(255);
		view.invalidate();
	}

	@Override
	public TextEffect copy() {
		return new FadeBlockEffect(loopDelay);
	}

	public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator valueAnimator) {
			expandProgress = (float) valueAnimator.getAnimatedValue();
			view.invalidate();
		}
	}

	public class EaseOutQuadInterpolator implements Interpolator {
		@Override
		public float getInterpolation(float input) {
			// Ease-out quadratic: input 0.5 gives 0.75.
			return (float) (1 - Math.pow(1 - input, 2));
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
