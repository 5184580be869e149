/*
 * Draws a phrase inside a pill-shaped dashed outline that is traced around it, while its words
 * rise and fade in one after another. dashProgress drives the outline over a fixed dashDuration
 * with a quartic ease-out. progress drives the words over a duration that draw recomputes from the
 * number of word segments. onFrame sets both from a frame number using the same curve as
 * QuartInterpolator, so rendered frames match live playback, where startAnimator drives them
 * through DashListener and ProgressListener.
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

import java.util.ArrayList;

public class SwipeUpSubscribeEffect extends TextEffect {

    /**
     * Word i passes spacing * i to computeValue as its start, and duration grows by spacing /
     * ratio for each extra word.
     */
    public float ratio;
    public float spacing;

    public int dashDuration;
    public float dashProgress;
    public Path path;
    public Paint paint4;
    public ValueAnimator dashAnimator;
    public ValueAnimator progressAnimator;
    public float alpha;
    /**
     * Rise distance of each word in pixels, a third of one line's height.
     */
    public float lineHeight;
    /**
     * Word groups rebuilt on every draw; their count sets duration.
     */
    public ArrayList<PositionedText> segments;

    public SwipeUpSubscribeEffect(int loopDelay) {
        super(loopDelay);
        dashDuration = 1000;
        spacing = 300f;
        ratio = 2f;
        alpha = 1f;
        dashProgress = 0;
        segments = new ArrayList<>();
    }

    @Override
    public void init() {
        path = new Path();
        paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint4.setStyle(Paint.Style.STROKE);
        text = "SWIPE UP TO SUBSCRIBE";
        view.setText("SWIPE UP TO SUBSCRIBE");
        refresh();
        setFontSize(25);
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

            // With dashDuration 1000, t = 250 gives 1 - 0.75^4, about 0.68.
            if (t >= 0 && t <= dashDuration) {
                dashProgress = (float) (1 - Math.pow(1 - t / (float) dashDuration, 4));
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
        segments = LayoutWordSplitter.splitIntoWordGroups(layout, paint5);

        // Four segments would give (4 + 2 - 1) * 300 / 2 = 750.
        duration = (int) ((segments.size() + ratio - 1f) * spacing / ratio);
        path.reset();
        int padding = MM_S_JSTextView.padding;
        // The outline reaches 27.5 px beyond the view sideways and 13.75 px above and below.
        float margin = 11 * 5;

        // rounded dashed outline around the text, revealed along its length
        RectF rect = new RectF(-margin / 2f, -margin / 4f, view.getWidth() + margin / 2f, view.getHeight() + margin / 4f);
        // A corner radius of half the height turns both short ends into semicircles.
        path.addRoundRect(rect, rect.height() / 2f, rect.height() / 2f, Path.Direction.CW);

        PathMeasure pathMeasure = new PathMeasure(path, false);
        float stroke = pathMeasure.getLength();
        // A phase of stroke - dashProgress * stroke leaves the first fraction dashProgress of the
        // outline visible.
        DashPathEffect effect = new DashPathEffect(new float[]{stroke, stroke}, stroke - dashProgress * stroke);
        paint4.setPathEffect(effect);
        paint4.setStrokeWidth(textSize / 15f);
        paint4.setColor(textColor);
        paint4.setAlpha((int) (alpha * 255));
        canvas.drawPath(path, paint4);

        // Height and line count are divided as ints first: a 100 px view with 3 lines gives 33 / 3
        // = 11.
        lineHeight = view.getHeight() / layout.getLineCount() / 3f;

        // words rise and fade in one after another
        for (int i = 0; i < segments.size(); i++) {
            // Rise for word i, clamped to 0..lineHeight; nothing is clipped, so the fade is what
            // hides words still low.
            float M = AnimMath.computeValue(spacing * i, ratio, progress * duration, lineHeight / spacing);
            if (M > lineHeight) {
                M = lineHeight;
            } else if (M < 0) {
                M = 0;
            }

            // This local alpha shadows the outline field; it is truncated to an int and clamped to
            // 0..255.
            float alpha = (int) (AnimMath.computeValue(spacing * i, ratio, progress * duration, 255f / spacing));
            if (alpha > 255) {
                alpha = 255;
            } else if (alpha < 0) {
                alpha = 0;
            }
            // The shared text paint keeps the last word's alpha after draw; stopAnimator sets it
            // back to 255.
            paint5.setAlpha((int) alpha);

            String value = segments.get(i).text;

            // M = 0 puts the word lineHeight below its baseline, and M = lineHeight puts it on the
            // baseline.
            canvas.drawText(value, 0, value.length(), segments.get(i).lineLeft, segments.get(i).lineBaseline + lineHeight - M, paint5);
        }
    }

    @Override
    public void startAnimator() {

        // Fresh animators are built on every call, both delayed by loopDelay.
        dashAnimator = ValueAnimator.ofFloat(0f, 1f);
        dashAnimator.addUpdateListener(new DashListener());
        dashAnimator.setInterpolator(new QuartInterpolator());
        dashAnimator.setStartDelay(loopDelay);
        dashAnimator.setDuration(dashDuration);
        dashAnimator.start();

        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.addUpdateListener(new ProgressListener());
        progressAnimator.setStartDelay(loopDelay);
        // Uses the duration from the last draw and the ValueAnimator default interpolator.
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    @Override
    public void stopAnimator() {
        if (dashAnimator != null) {
            dashAnimator.end();
        }
        if (progressAnimator != null) {
            progressAnimator.end();
        }
        // The values are also set directly, so the final state shows even when no animator was
        // started.
        dashProgress = 1f;
        progress = 1f;
        alpha = 1f;
        paint5.setAlpha(255);
        view.invalidate();
    }


    public class DashListener implements ValueAnimator.AnimatorUpdateListener {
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
            return (float) (1 - Math.pow(1 - value, 4));
        }
    }

    @Override
    public TextEffect copy() {
        SwipeUpSubscribeEffect copy = new SwipeUpSubscribeEffect(loopDelay);
        // Only loopDelay carries over to the copy.
        return copy;
    }
}
