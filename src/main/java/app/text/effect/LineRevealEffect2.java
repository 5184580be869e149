/*
 * Reveals text line by line, each line rising from below while a band filled with the outline
 * paint sweeps up behind it. weight, going from 1 to 0, sets the band's top and bottom. progress
 * times duration gives each line's rise through AnimMath.computeStepOffset, with lines staggered
 * by lineDuration. The values come from onFrame or from two animators, and progress starts
 * lineDelay/4 after weight. draw derives duration from the line count, and onFrame and
 * startAnimator both read it.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.animation.Interpolator;

import app.render.AnimMath;
import app.render.TextEffect;

public class LineRevealEffect2 extends TextEffect {
    public ValueAnimator weightAnimator;
    public ValueAnimator progressAnimator;

    public float weight = 1f; // base position (1: full, 0: normal)
    /**
     * Width of the weight window in onFrame; a quarter of it, 50, delays the start of progress.
     */
    public int lineDelay = 200;
    public Path clipPath;
    public RectF clipRect;

    public float lineDivisor = 3f; // for delayed progress effect in a step (line)
    public float lineDuration = 500f; // for progress effect in a step (line)
    public float lineHeight;

    public LineRevealEffect2(int delay) {
        super(delay);
    }

    @Override
    public void init() {
        clipRect = new RectF();
        clipPath = new Path();
        text = "New Post";
        view.setText("New Post");
        refresh();
        setFontSize(10);
        setTextColor(Color.BLACK);
        try {
            setOutlineColor(Color.WHITE);
        }catch (Exception e){

        }

        setFontAsset("RobotoCondensed-Bold.ttf");
    }

    @Override
    public void measure() {
        weight = 1f;
        progress = 0f;
        paint5.setAlpha(255);
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {
        if (frame == 0) {
            progress = 0;
            weight = 1;
        } else if (frame >= loopDelay + duration) {
            progress = 1f;
            weight = 0;
        } else {
            int f = frame - loopDelay;
            if (f >= 0 && f <= lineDelay) {
                // For example, f = 100 of 200 gives 1 - 0.75 = 0.25.
                weight = 1f - (float) (1.0 - Math.pow(1f - (float) f / lineDelay, 2));
            }

            // Integer division: 200 / 4 is 50, so progress starts 50 after weight.
            f = frame - loopDelay - lineDelay / 4;
            if (f >= 0 && f <= duration) {
                progress = (float) f / duration;
            }
        }
        view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (text == null) return;
        Layout layout = view.getLayout();
        int lineCount = layout.getLineCount();
        lineCount = lineCount <= 0 ? 1 : lineCount;

        // For example, 1 line gives 500 * 3 / 3 = 500, and 3 lines give 500 * 5 / 3, truncated to
        // 833.
        duration = (int) (lineDuration * (lineCount + lineDivisor - 1) / lineDivisor);
        lineHeight = (float) layout.getHeight() / layout.getLineCount();

        // clip text width
        canvas.save();
        clipPath.reset();
        if (weight <= 1f) {
            int pr25 = 13;
            clipRect.left = -pr25;

            float fr = 55;
            float heightSt = (float) (2 * view.getHeight()) + (fr / 4);
            // At weight 1 the top and bottom both equal twice the view height plus 55/4, a
            // zero-height strip below the view; at weight 0 the band spans -55/4 to view height +
            // 55/4.
            clipRect.top = weight * heightSt - (1f - weight) * (fr / 4);

            clipRect.right = pr25 + view.getWidth();
            clipRect.bottom = (weight  * view.getHeight()) + (fr / 4) + view.getHeight();
            clipPath.addRect(clipRect, Path.Direction.CCW);
        }
        // The band is filled with the outline paint, so it takes the outline colour.
        canvas.drawPath(clipPath, outlinePaint);
        canvas.restore();

        // draw text content line by line
        for (int i = 0; i < layout.getLineCount(); i++) {

            canvas.save();
            Path path = new Path();
            // The clip runs from the top down to a tenth of a line below line i, so a line rising
            // from below stays hidden until it crosses that edge.
            path.addRect(new RectF(0, 0, view.getWidth(),   ((i + 1) * lineHeight) + (lineHeight /10) ), Path.Direction.CCW);
            canvas.clipPath(path);
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.subSequence(lineStart, lineEnd).toString();

            float lineLeft = layout.getLineLeft(i);
            // Rise distance of 1.2 line heights.
            float offsetMax = lineHeight * 12 / 10;
            float offset = (int) AnimMath.computeStepOffset(i * lineDuration, lineDivisor, progress * duration,  offsetMax/ lineDuration) ;
            offset = offset > offsetMax ? offsetMax : (offset < 0 ? 0 : offset);
            // The line starts offsetMax below its baseline and lands on it with an ease-out cubic;
            // for example, at offset equal to half of offsetMax the line sits 0.125 * offsetMax
            // low.
            float y = layout.getLineBaseline(i) + (offsetMax * (float) Math.pow(1f - offset / offsetMax, 3));

            canvas.drawText(line, lineLeft, y, paint5);

            canvas.restore();
        }
    }

    @Override
    public void startAnimator() {
        if (weightAnimator == null) {
            weightAnimator = ValueAnimator.ofFloat(1f, 0f);
            weightAnimator.addUpdateListener(new WeightUpdateListener());
            weightAnimator.setInterpolator(new EaseOutQuadInterpolator());
        }

        weightAnimator.setStartDelay(startDelay);
        // The weight animator runs for the whole duration, while onFrame uses only lineDelay for
        // weight.
        weightAnimator.setDuration(duration);
        weightAnimator.start();

        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(0f, 1f);
            progressAnimator.addUpdateListener(new ProgressUpdateListener());
        }

        progressAnimator.setStartDelay(startDelay + lineDelay / 4);
        progressAnimator.setDuration(duration);
        progressAnimator.start();

    }

    @Override
    public void stopAnimator() {
        if (weightAnimator != null) weightAnimator.end();
        if (progressAnimator != null) progressAnimator.end();
        // The end state is forced even if the animators were never created.
        weight = 0f;
        progress = 1f;
        paint5.setAlpha(255);
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        return new LineRevealEffect2(loopDelay);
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

    public class EaseOutQuadInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return (float) (1 - Math.pow(1 - input, 2));
        }
    }

}
