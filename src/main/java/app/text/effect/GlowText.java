/*
 * Draws text as white outlined word groups with a glow shadow in the text colour, lighting each
 * group after the one before. measure() sets up the shared stroke paint and draw() rebuilds the
 * word groups and the total duration every frame. progress, set by onFrame() from an external
 * clock or by the animator listener, decides how lit each group is. Partly lit groups get a random
 * alpha below their target on every frame, so they flicker as they brighten.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;

import app.render.AnimMath;
import app.render.TextEffect;

import java.util.ArrayList;
import java.util.Random;

public class GlowText extends TextEffect {
	public ArrayList<PositionedText> words = new ArrayList<>();

	public float glowRadius = 20;
	public float glowDuration = 700;
	public float stagger = 1;

	public GlowText(int loopDelay) {
		super(loopDelay);
	}

	@Override
	public void init() {
		text = "MAKE IT\nGLOW";
		view.setText(text);
		refresh();
		setFontSize(35);
		setTextColor(Color.RED);
		view.setGravity(Gravity.CENTER);
		setFontAsset("Heavy Italic.ttf");
		random = new Random();
	}

	@Override
	public void measure() {
		progress = 0;
		paint5.setColor(Color.parseColor("#FFFFFF"));
		paint5.setStyle(Paint.Style.STROKE);
		paint5.setStrokeWidth(baseTextSize / 15);
		// The shadow is the glow: a zero-offset blur of glowRadius in the text colour around the
		// white stroke.
		paint5.setShadowLayer(glowRadius, 0, 0, textColor);
		view.invalidate();
	}

	@Override
	public void onFrame(int time) {
		// Frames before the play window return without redrawing, keeping the last progress.
		if (time == 0) {
			progress = 0;
		} else if (time >= loopDelay + duration) {
			progress = 1;
		} else if (time >= loopDelay && time <= loopDelay + duration) {
			progress = (time - loopDelay) / (float)duration;
		} else {
			return;
		}
		view.invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		if (text == null) {
			return;
		}
		words = LayoutWordSplitter.splitIntoWordGroups(view.getLayout(), paint5);
		// With stagger 1 each group waits a full glowDuration, so three groups give (3 + 1 − 1) ×
		// 700 / 1 = 2100. Because this runs in draw(), startAnimator() and onFrame() use the value
		// from the last drawn frame.
		duration = (int) (((words.size() + stagger - 1) * glowDuration) / stagger);

		for (int i = 0; i < words.size(); i++) {
			PositionedText word = words.get(i);
			int alpha = (int) (AnimMath.valueAt(glowDuration * i, stagger, progress * duration, 255 / glowDuration));
			alpha = alpha > 255 ? 255 : alpha < 0 ? 0 : alpha;
			//慢慢变亮的效果
			if (alpha > 0 && alpha < 250) {
				// The alpha > 0 check keeps nextInt's bound positive, and the result is always
				// below alpha, so the group flickers dimmer than its target.
				alpha = random.nextInt(alpha);
			}
			paint5.setAlpha(alpha);
			canvas.drawText(word.text, word.lineLeft, word.lineBaseline, paint5);
		}
	}

	@Override
	public void startAnimator() {
		if (alphaAnimator == null) {
			alphaAnimator = ValueAnimator.ofFloat(0, 1);
			alphaAnimator.addUpdateListener(new AlphaUpdateListener());
		}
		alphaAnimator.setStartDelay(startDelay);
		alphaAnimator.setDuration(duration);
		alphaAnimator.start();
	}

	@Override
	public void stopAnimator() {
		if (alphaAnimator != null) {
			alphaAnimator.end();
		}
		// Pins progress to the end so the next draw shows the finished state.
		progress = 1;
		paint5.setAlpha(255);
		view.invalidate();
	}

	@Override
	public TextEffect copy() {
		return new GlowText(loopDelay);
	}

	public Random random;
	public ValueAnimator alphaAnimator;
	public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float p = (float) animation.getAnimatedValue();
			progress = p;
			view.invalidate();
		}
	}

}
