/*
 * Slides each word group up into place from below its line, one group after another. draw()
 * rebuilds the groups from the layout every frame, derives the total duration from their count and
 * clips each word to its own line band. It then offsets each word by an eased amount taken from
 * progress, which onFrame() or the linear animator sets. Because duration is computed in draw(),
 * the animator and onFrame() use the value from the last drawn frame.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.animation.LinearInterpolator;

import app.render.AnimMath;
import app.render.TextEffect;

import java.util.ArrayList;

public class WordSlideText extends TextEffect {
	public float progress2;
	public float stagger = 3;
	public float duration2 = 500;
	public ArrayList<PositionedText> words = new ArrayList<>();

	public float lineHeight;

	public WordSlideText(int startDelay) {
		super(startDelay);
	}

	@Override
	public void init() {
		text = "ONE WORD AFTER THE NEXT";
		view.setText(text);
		refresh();
		setFontSize(20);
		setTextColor(Color.BLACK);
		setFontAsset("Palanquin-Regular.ttf");
	}

	@Override
	public void measure() {
		progress = 0;
		paint5.setAlpha(255);
		view.invalidate();
	}

	@Override
	public void onFrame(int time) {
		// Time 0 and times from the end on are pinned so the first and last frames show the start
		// and finished states whatever the division gives.
		if (time == 0) {
			progress2 = 0;
		} else if (time >= loopDelay + duration) {
			progress2 = 1;
		} else {
			if (time >= loopDelay && time <= loopDelay + duration) {
				// Between time 0 and loopDelay this is skipped, so progress2 keeps its previous
				// value.
				progress2 = (time - loopDelay) / (float)(duration);
			}
			view.invalidate();
		}
		progress = progress2;
		view.invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		if (text == null) {
			return;
		}
		Layout layout = view.getLayout();
		words = LayoutWordSplitter.splitIntoWordGroups(layout, paint5);
		int count = words.size() > 0 ? words.size() : 1;
		// With stagger 3 and five groups this gives (5 + 2) × 500 / 3, truncated to 1166.
		duration = (int) (((count + stagger - 1) * duration2) / stagger);
		// An average line height, used both for the clip bands and as the slide distance.
		lineHeight = (float) layout.getHeight() / layout.getLineCount();

		for (int i = 0; i < words.size(); i++) {
			canvas.save();
			// clip to the word's own line so it slides in from below
			Path clipPath = new Path();
			clipPath.addRect(new RectF(
				0,
				words.get(i).lineIndex * lineHeight,
				view.getWidth(),
				(words.get(i).lineIndex + 1) * lineHeight
			), Path.Direction.CCW);
			canvas.clipPath(clipPath);
			float from = i * duration2;
			float to = lineHeight / duration2;
			float time = progress * duration;
			float value = AnimMath.valueAt(from, stagger, time, to);
			value = (int) value;
			// The result is truncated to a whole number and clamped to 0..lineHeight before
			// easing.
			value = value < 0 ? 0 : value > lineHeight ? lineHeight : value;

			// ease-out cubic offset
			value = lineHeight * (float) (1 - Math.pow(1f - value / lineHeight, 3));

			canvas.drawText(
				words.get(i).text,
				words.get(i).lineLeft,
				words.get(i).lineBaseline + lineHeight - value,
				paint5
			);
			canvas.restore();
		}
	}

	@Override
	public void startAnimator() {
		if (slideAnimator == null) {
			slideAnimator = ValueAnimator.ofFloat(0, 1);
			slideAnimator.addUpdateListener(new ProgressUpdateListener());
			// Linear, so progress grows evenly with time and the cubic easing comes only from
			// draw().
			slideAnimator.setInterpolator(new LinearInterpolator());
		}
		slideAnimator.setStartDelay(loopDelay);
		slideAnimator.setDuration(duration);
		slideAnimator.start();
	}

	@Override
	public void stopAnimator() {
		if (slideAnimator != null) {
			slideAnimator.end();
		}
		progress = 1;
		paint5.setAlpha(255);
		view.invalidate();
	}

	@Override
	public TextEffect copy() {
		return new WordSlideText(loopDelay);
	}

	public ValueAnimator slideAnimator;
	public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			progress = (float) animation.getAnimatedValue();
			view.invalidate();
		}
	}

}
