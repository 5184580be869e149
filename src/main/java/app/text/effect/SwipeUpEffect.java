/*
 * Draws text inside a dashed rectangle whose outline is traced around it, while a clip that grows
 * wider uncovers each line from left to right. Two values drive it: dashProgress for the outline,
 * eased over strokeDuration, and progress for the lines, over a duration that draw recomputes from
 * the line count. onFrame sets both from a frame number using the same quartic curve that
 * QuartInterpolator gives the live animator, so rendered frames match playback. During playback,
 * startAnimator and the two listeners set them.
 */
package app.text.effect;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.Layout;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.MojoAnimate.text.view.MM_S_JSTextView;

import app.render.AnimMath;
import app.render.TextEffect;

public class SwipeUpEffect extends TextEffect {

    /**
     * Line i passes spacing * i to computeValue as its start, and duration grows by spacing /
     * ratio for each extra line.
     */
    public float ratio;
    public float spacing;

    /**
     * Length of the outline trace, independent of the text's duration.
     */
    public int strokeDuration;
    public float dashProgress;
    public Path path;
    public Paint p;
    public ValueAnimator p3;
    public ValueAnimator progressAnimator;
    /**
     * Opacity of the outline, 0..1; stopAnimator resets it to 1.
     */
    public float alpha;

    public SwipeUpEffect(int loopDelay) {
        super(loopDelay);
        strokeDuration = 1000;
        spacing = 1000f;
        ratio = 3f;
        alpha = 1f;
        dashProgress = 0;
    }

    @Override
    public void init() {
        // Path and stroke paint are created here, so draw depends on init having run.
        path = new Path();
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        text = "SWIPE UP";
        view.setText("SWIPE UP");
        refresh();
        setFontSize(35);
        setTextColor(Color.BLACK);
        setFontAsset("Palanquin-Regular.ttf");
    }

    @Override
    public void measure() {
        progress = 0f;
        dashProgress = 0f;
        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {

        if (frame == 0) {
            progress = 0f;
            dashProgress = 0f;
        } else if (frame >= loopDelay + duration) {
            progress = 1f;
            dashProgress = 1f;
        } else {
            int t = frame - loopDelay;

            // Quartic ease-out: with strokeDuration 1000, t = 500 gives 1 - 0.5^4 = 0.9375.
            if (t >= 0 && t <= strokeDuration) {
                dashProgress = (float) (1 - Math.pow(1 - t / (float) strokeDuration, 4));
            }

            if (t >= 0 && t <= duration) {
                progress = t / (float) duration;
            }
        }
        view.invalidate();
    }


    @Override
    public void draw(Canvas canvas) {

        Layout layout = view.getLayout();

        // One line gives (1 + 3 - 1) * 1000 / 3 = 1000.
        duration = (int) ((layout.getLineCount() + ratio - 1f) * spacing / ratio);
        path.reset();
        int padding = MM_S_JSTextView.padding;
        // The outline reaches 27 px outside the view sideways and 13 px above and below, because
        // margin / 2 is integer division.
        int margin = 9 * 3;

        // dashed outline around the text, revealed along its length
        RectF rect = new RectF(-margin, -margin / 2, view.getWidth() + margin, view.getHeight() + margin / 2);
        path.addRect(rect, Path.Direction.CCW);

        PathMeasure pathMeasure = new PathMeasure(path, false);
        float stroke = pathMeasure.getLength();
        // Dash and gap are each as long as the outline, so a phase of stroke - dashProgress *
        // stroke shows just its first fraction dashProgress.
        DashPathEffect effect = new DashPathEffect(new float[]{stroke, stroke}, stroke - dashProgress * stroke);
        p.setPathEffect(effect);
        p.setStrokeWidth(textSize / 15f);
        p.setColor(textColor);

        canvas.save();
        p.setAlpha((int) (alpha * 255));
        canvas.drawPath(path, p);
        canvas.restore();

        for (int i = 0; i < layout.getLineCount(); i++) {
            canvas.save();

            // each line is uncovered from left to right
            RectF rect2 = new RectF(0, 0, AnimMath.computeValue(spacing * i, ratio, progress * duration, view.getWidth() / spacing), view.getHeight());
            Path path = new Path();
            path.addRect(rect2, Path.Direction.CCW);
            canvas.clipPath(path);

            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            float x = layout.getLineLeft(i);
            float y = layout.getLineBaseline(i);

            // The line text is cut from the field by layout offsets, so it must match the view's
            // text.
            String c = text.subSequence(lineStart, lineEnd).toString();

            canvas.drawText(c, 0, c.length(), x, y, paint5);
            canvas.restore();
        }
    }

    @Override
    public void startAnimator() {

        // New animators are built on every call; the stroke one follows the same quartic curve as
        // onFrame.
        p3 = ValueAnimator.ofFloat(0f, 1f);
        p3.addUpdateListener(new StrokeListener());
        p3.setInterpolator(new QuartInterpolator());
        p3.setStartDelay(loopDelay);
        p3.setDuration(strokeDuration);
        p3.start();

        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.addUpdateListener(new ProgressListener());
        progressAnimator.setStartDelay(loopDelay);
        // duration is the value from the last draw; no interpolator is set, so the ValueAnimator
        // default applies here.
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    @Override
    public void stopAnimator() {
        if (p3 != null) {
            p3.end();
        }
        if (progressAnimator != null) {
            progressAnimator.end();
        }
        // end() already pushes final values through the listeners; the fields are also set
        // directly for when no animator exists.
        dashProgress = 1f;
        progress = 1f;
        alpha = 1f;
        paint5.setAlpha(255);
        view.invalidate();
    }


    public class StrokeListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            dashProgress = (float) animation.getAnimatedValue();
            view.invalidate();
        }
    }

    public class ProgressListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (float) animation.getAnimatedValue();
            view.invalidate();
        }
    }

    public class QuartInterpolator implements TimeInterpolator {
        public float getInterpolation(float value) {
            // Maps 0 to 0 and 1 to 1 and rises fast early: 0.5 maps to 0.9375.
            return (float) (1 - Math.pow(1 - value, 4));
        }
    }

    @Override
    public TextEffect copy() {
        // Only loopDelay carries over to the copy.
        SwipeUpEffect copy = new SwipeUpEffect(loopDelay);
        return copy;
    }
}
