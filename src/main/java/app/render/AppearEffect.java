/*
 * Fades text in letter by letter. A ValueAnimator moves progress from 0 to 1 over duration and
 * redraws the view on each update. draw paints each character separately, with an alpha taken from
 * progress and the character's position in the text. measure sets charScale so the last letter
 * becomes opaque exactly when progress reaches 1. init loads the sample text, size, colour and
 * font, and each of those setters re-runs refresh.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.text.Layout;

public class AppearEffect extends TextEffect {

	public float charScale;

	public float decay = 10;
	public ValueAnimator animator3;

	public AppearEffect(int loop, int duration, int delay) {
		super(loop);
		this.duration = duration;
		this.startDelay = delay;
	}

	@Override
	public void init() {
		progress = 0;
		text = "Appear";
		view.setText("Appear");
		refresh();
		setFontSize(30);
		setTextColor(0xFF000000);
		setFontAsset("Abril Fatface.ttf");
	}

	@Override
	public void measure() {
		int n = text.length();
		if (n <= 0) {
			n = 1;
		}
		// charScale is how long each letter takes to fade in, in ms; letter p starts at
		// p*charScale/decay, so the last letter ends at duration. Example: duration 1000 and
		// "Appear" (n=6) give 10000/15 ≈ 666.7. Letters then start 66.7 ms apart, and letter 5
		// starts at 333.3 and is opaque at 1000.
		charScale = duration * decay / (n - 1 + decay);

		progress = 0;
		view.invalidate();
	}

	@Override
	public void onFrame(int time) {

	}

	@Override
	public void draw(Canvas canvas) {

		// letter index
		int p = 0;
		Layout l = view.getLayout();
		int k = 0;
		for (int i = 0; i < l.getLineCount(); i++) {
			int start = l.getLineStart(i);
			int end = l.getLineEnd(i);
			float x = l.getLineLeft(i);
			float y = l.getLineBaseline(i);
			String lineText = text.subSequence(start, end).toString();
			for (int j = 0; j < lineText.length(); j++) {
				int alpha = (int) ((progress * duration - charScale * p / decay) * (255 / charScale));
				if (alpha > 255) {
					alpha = 255;
				}
				if (alpha < 0) {
					alpha = 0;
				}
				paint5.setAlpha(alpha);
				canvas.drawText(lineText.charAt(j) + "", x, y, paint5);
				x += charWidths[k++];
				p++;
			}
		}

	}
	
	@Override
	public void startAnimator() {
		if (animator3 == null) {
			animator3 = ValueAnimator.ofFloat(0, 1);
			animator3.addUpdateListener(new AppearUpdateListener());
		}
		animator3.setStartDelay(startDelay);
		animator3.setDuration(duration);
		animator3.start();
	}

	@Override
	public void stopAnimator() {
		if (animator3 != null) {
			animator3.end();
		}
	}
	@Override
	public TextEffect copy() {
		return new AppearEffect(loopDelay,duration,startDelay);
	}

	public class AppearUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			progress = (Float) animation.getAnimatedValue();
			view.invalidate();
		}
	}
}
