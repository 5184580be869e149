/*
 * Base for per-letter text animations drawn onto an MM_S_JSTextView. Subclasses set progress
 * through their own animators, while start, stop and applyTime wrap them in shared timing. After
 * the effect, the view fades out over 500 ms starting loopDelay+1500 ms in; when looping, start
 * instead reruns after loopDelay. view and paint5 must be assigned before any setter, refresh or
 * start is called, since each dereferences them.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.MojoAnimate.text.view.MM_S_JSTextView;

public abstract class TextEffect {

	public CharSequence text;

	public float textSize;
	public float baseTextSize;
	public int textColor = 0xFFFFFFFF;
	public Paint paint5;
	public Paint outlinePaint;

	public int duration;
	public int startDelay = 0;
	public int loopDelay;
	public MM_S_JSTextView view;
	public float progress;

	public ValueAnimator animator;

	public boolean loop = false;
	public Handler handler = new Handler();
	public Runnable restartTask = new RestartTask();
	/**
	 * Placeholder; measureChars replaces it with one width per character of text.
	 */
	public float[] charWidths = new float[100];
	public String fontName;


	public TextEffect(int loop) {
		this.loopDelay = loop;
	}

	/**
	 * 动画要做的所有初始化
	 */
	public abstract void init();

	/**
	 * 这个view显示之后 你需要完成测量工作,主要是比例之类的一些
	 * 尺寸测量...
	 */
	public abstract void measure();

	public abstract void onFrame(int time);

	public abstract void draw(Canvas canvas);

	/**
	 * 起点+时长 得到结束时间...
	 */
	public final void refresh() {
		measure();
		measureChars();
		// Jumps to the end time so a static preview shows the finished state.
		applyTime(duration + startDelay);
	}

	public void start() {
		// Stopping first clears a pending restart and ends the running animators, so the new cycle
		// starts from a clean state.
		stop();
		measure();
		measureChars();
		startAnimator();
		if (!loop) {
			animator = ValueAnimator.ofFloat(1, 0);
			animator.addUpdateListener(new AlphaUpdateListener());
			animator.setStartDelay(loopDelay + 1500);
			animator.setDuration(500);
			animator.start();
		} else {
			handler.postDelayed(restartTask, loopDelay);
		}
	}

	/**
	 * 开始动画
	 */
	public abstract void startAnimator();

	public abstract void stopAnimator();

	/**
	 * 停止动画
	 */
	public void stop() {
		handler.removeCallbacks(restartTask);
		if (animator != null)
			animator.end();
		stopAnimator();
		view.setAlpha(1);
	}

	/**
	 * 这一步其实没有做什么 就是拷贝...
	 */
	public abstract TextEffect copy();


	/**
	 * 测量词中的各个字符的宽度...
	 */
	public final void measureChars() {
		view.setAlpha(1);
		textSize = view.getTextSize();
		paint5.setTextSize(textSize);
		// Widths are measured per char in text order, so draw can advance x by index across all
		// layout lines.
		charWidths = new float[text.length()];
		for (int i = 0; i < text.length(); i++) {
			String s = text.charAt(i) + "";
			charWidths[i] = paint5.measureText(s);
		}
		// results are not used
		view.getMeasuredWidth();
		paint5.measureText(text.toString());
		view.getBaseline();
	}

	public void setFontSize(float size) {
		textSize = size;
		baseTextSize = size;
		view.setTextSize(size);
		paint5.setTextSize(size);
		refresh();
	}

	public void setTextColor(int color) {
		textColor = color;
		view.setTextColor(color);
		paint5.setColor(color);
		refresh();
	}

	public void setFontAsset(String asset) {
		fontName = asset;
		Typeface typeFace = Typeface.createFromAsset(view.getContext()
				.getAssets(), "fonts/" + asset);
		view.setTypeface(typeFace);
		paint5.setTypeface(typeFace);
		refresh();
	}


	public void applyTime(int time) {
		// Time 0 acts as a rewind: pending restarts and running animators are stopped and the view
		// is made opaque.
		if (time == 0) {
			handler.removeCallbacks(restartTask);
			view.setAlpha(1f);
			stop();
		}
		if (this instanceof ImmediateEffect) {
			onFrame(time);
		} else {
			int elapsed = time - startDelay;
			if (elapsed < 0)
				progress = 0;
			else {
				// Example: startDelay 200, duration 1000 and time 700 give progress 0.5.
				progress = Math.min((float) elapsed / (float) duration, 1);
			}

			view.invalidate();
		}
		// Replays the fade-out from start. With loopDelay 1000, the view fades from 1 at time 2500
		// to 0 at 3000, reaching 0.5 at 2750.
		time -= loopDelay + 1500;
		if (time >= 0) {
			float t = (float) time / 500;
			if (t >= 0 && t <= 1)
				view.setAlpha(1 - t);
		}

	}

	public class RestartTask implements Runnable {
		@Override
		public void run() {
			start();
		}
	}

	public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			view.setAlpha((Float) animation.getAnimatedValue());
		}
	}


	public void setOutlineColor(int color) {
		Log.e("adadaada",""+ color);
		outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint.setColor(color);
		

		refresh();
	}

}
