/*
 * Animates a block of text that slides down into place while a vertical clip band around it opens
 * up. Two fields drive drawing: weight, falling from 1 to 0, sets the clip band's top and bottom,
 * and progress, rising from 0 to 1, moves each line from one text height above its layout position
 * down onto it. The values come either from onFrame, which maps a frame number to both, or from
 * the two ValueAnimators that startAnimator runs. Each animator's listener writes the shared field
 * and invalidates the view so that draw runs again. measure resets to the start state, and
 * stopAnimator jumps both animators to their end values.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;
import android.view.animation.Interpolator;

import app.render.TextEffect;

public class BackgroundAndSlideDownTextEffect extends TextEffect {
    public ValueAnimator weightAnimator;
    public ValueAnimator progressAnimator;
    public Path clipPath;
    public RectF clipRect;
    public float textHeight;
    public float weight = 0f; // base position (1: full, 0: normal)
    /**
     * Length of the weight phase, used as the weight animator's duration and as the width of the
     * weight window in onFrame.
     */
    public int weightDuration = 500;

    public BackgroundAndSlideDownTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void init() {
        text = "A text block taking up\nalmost the full width of\nthe screen";
        view.setText(text);
        refresh();
        setFontSize(17);
        setTextColor(Color.BLACK);
        setOutlineColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        setFontAsset("Palanquin-Bold.ttf");
        clipRect = new RectF();
        clipPath = new Path();

        // Length of the progress phase, read by both onFrame and startAnimator.
        duration = 500;
    }

    @Override
    public void measure() {
        weight = 1f;
        progress = 0f;
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {
        // Frame 0 always restores the start state, so the first frame of a replay is clean.
        if (frame == 0) {
            progress = 0;
            weight = 1;
        } else if (frame >= loopDelay + duration) {
            progress = 1f;
            weight = 0;
        } else {
            // Frames before loopDelay give a negative f and fail both range checks, so weight and
            // progress keep their previous values.
            int f = frame - loopDelay;
            if (f >= 0 && f <= weightDuration) {
                // Weight is one minus an ease-out quad curve, the same shape
                // EaseOutQuadInterpolator gives the 1-to-0 animator; for example, f = 250 of 500
                // gives 1 - 0.75 = 0.25.
                weight = 1f - (float) (1.0 - Math.pow(1f - (float) f / weightDuration, 2));
            }

            f = frame - loopDelay;
            if (f >= 0 && f <= duration) {
                // Linear mapping; for example, f = 125 with duration 500 gives 0.25.
                progress = (float) f / duration;
            }
        }
        view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (text == null) return;
        Layout layout = view.getLayout();
        // Text height is read from the current layout on every draw, so font or text changes are
        // picked up at once.
        textHeight = layout.getHeight();

        // clip text width
        canvas.save();
        clipPath.reset();
        if (weight <= 1f) {
            clipRect.left = -view.getWidth() / 2;
            clipRect.right = 3 * view.getWidth() / 2;
            // At weight 1 the top is 3/4 of textHeight and the bottom is view height minus
            // textHeight/4; at weight 0 they become -55/4 and view height + 55/4. The band
            // therefore grows both up and down, and it reaches half a view width past each side.
            clipRect.top = -55f / 4 + (3f * textHeight / 4 + 55f / 4) * weight;
            clipRect.bottom = view.getHeight() + 55f / 4 - (textHeight / 4 + 55f / 4) * weight;
            clipPath.addRect(clipRect, Path.Direction.CCW);
        }
        canvas.restore();

        // draw text content
        canvas.clipRect(clipRect);
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String s = text.subSequence(start, end).toString();
            float x = layout.getLineLeft(i);
            float y;
            // Subtracting textHeight lifts every line one full text height above its laid-out
            // baseline at progress 0.
            y = layout.getLineBaseline(i) - textHeight;

            y += (int) (progress * textHeight);

            canvas.drawText(s, x, y, paint5);
        }
    }

    @Override
    public void startAnimator() {
        // Animators are created once and then reused; delay and duration are applied again on
        // every start so that changed values take effect.
        if (weightAnimator == null) {
            weightAnimator = ValueAnimator.ofFloat(1f, 0f);
            weightAnimator.addUpdateListener(new WeightUpdateListener());
            weightAnimator.setInterpolator(new EaseOutQuadInterpolator());
        }

        weightAnimator.setStartDelay(loopDelay);
        weightAnimator.setDuration(weightDuration);
        weightAnimator.start();

        if (progressAnimator == null) {
            // The progress animator keeps the platform's default interpolator, so its curve is not
            // the linear mapping that onFrame uses.
            progressAnimator = ValueAnimator.ofFloat(0f, 1f);
            progressAnimator.addUpdateListener(new ProgressUpdateListener());
        }

        progressAnimator.setStartDelay(loopDelay);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    @Override
    public void stopAnimator() {
        // end() jumps to the end value and fires the listeners, which leaves weight at 0 and
        // progress at 1.
        if (weightAnimator != null) weightAnimator.end();
        if (progressAnimator != null) progressAnimator.end();
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        // Only the delay is carried over; text, fonts and paints are set up again by init.
        return new BackgroundAndSlideDownTextEffect(loopDelay);
    }

    public class WeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            weight = (float) valueAnimator.getAnimatedValue();
            view.invalidate();
        }
    }

    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            progress = (float) valueAnimator.getAnimatedValue();
            view.invalidate();
        }
    }

    /**
     * Ease-out quad: an input of 0.5 returns 0.75, so the change is fast at first and then slows.
     */
    public class EaseOutQuadInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return (float) (1 - Math.pow(1 - input, 2));
        }
    }

}
