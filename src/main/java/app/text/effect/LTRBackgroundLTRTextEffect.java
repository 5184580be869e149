/*
 * Reveals a label left to right in two layers: a background rectangle drawn with outlinePaint
 * widens across the view, and each layout line is uncovered through a clip anchored at x 0. The
 * clip's right edge comes from AnimMath.computeStepOffset, with lines starting stepDuration apart.
 * onFrame, when seeking, or the ValueAnimator listeners, during playback, write clipProgress and
 * progress, which draw reads. duration is recalculated on every draw from the line count, so
 * seeking and startAnimator use the latest layout.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.animation.Interpolator;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.MojoAnimate.text.view.MM_S_JSTextView;

import app.render.AnimMath;
import app.render.TextEffect;

public class LTRBackgroundLTRTextEffect extends TextEffect {

    public RectF   clipRect;
    public Path    clipPath;
    public float   clipProgress = 0;
    /**
     * Window after startDelay over which onFrame eases the background; startAnimator also uses it
     * as the clip animator's length.
     */
    public int     clipDuration = 500;
    public float stepCount = 4;
    /**
     * Line i starts at i * stepDuration; duration = (lines + stepCount - 1) * stepDuration /
     * stepCount.
     */
    public float stepDuration = 600.0f;

    public ValueAnimator clipAnimator, progressAnimator;

    public LTRBackgroundLTRTextEffect(int startDelay) {
        super(startDelay);
    }

    @Override
    public void init() {
        clipRect = new RectF();
        clipPath = new Path();
        text = "A SIMPLE LABEL";
        view.setText(text);
        refresh();
        setFontSize(30);
        setTextColor(Color.BLACK);
        setOutlineColor(Color.BLACK);
        setFontAsset("Courier Prime.ttf");
    }

    @Override
    public void measure() {
        clipProgress = 0;
        progress = 0;

        paint5.setAlpha(255);
        try {
            // Any exception from setting the outline alpha is caught, so the reset still reaches
            // invalidate.
            outlinePaint.setAlpha(255);
        } catch (Exception e) {

        }
        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {
        if (frame == 0) {
            progress = 0;
            clipProgress = 0;
        } else if (frame >= startDelay + duration) {
            clipProgress = 1.0f;
            progress = 1.0f;
        } else {
            int startReveal = frame - startDelay;

            if (startReveal >= 0 && startReveal <= clipDuration) {
                int curClipFrame = startReveal;
                // Quartic ease-out: a frame 125 past startDelay gives 1 - 0.75^4 ≈ 0.68.
                clipProgress = (float) (1.0f - Math.pow(1.0f - curClipFrame / (float) clipDuration, 4));
            }

            startReveal = frame - startDelay;

            if (startReveal >= 0 && startReveal <= duration) {
                // Linear: with duration 600, a frame 300 past startDelay gives 0.5.
                progress = startReveal / (float) duration;
            }
        }

        view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if(text != null) {
            Layout layout = view.getLayout();
            // Three lines give (3 + 3) * 600 / 4 = 900.
            duration = (int) ((layout.getLineCount() + stepCount - 1) * stepDuration / stepCount);

            canvas.save();
            clipPath.reset();
            int outlineSize = MM_S_JSTextView.OULINE_SIZE;
            // background rectangle grows from left to right with clipProgress
            clipRect.left = clipRect.top = -13;
            float backgroundInset = 55;
            // The rectangle starts 13 units above and left of the view; its right edge moves from
            // -13.75 at clipProgress 0 to width + 13.75 at 1.
            clipRect.right = (backgroundInset / 2.0f + view.getWidth()) * clipProgress - (backgroundInset / 4.0f);
            clipRect.bottom = view.getHeight() + 13;
            clipPath.addRect(clipRect, Path.Direction.CCW);

            try{
                canvas.drawPath(clipPath, outlinePaint);
            } catch (Exception e) {

            }

            canvas.restore();

            for(int i = 0; i < layout.getLineCount(); i++) {
                canvas.save();

                float localStartTime = stepDuration * (i);
                // Speed is the view width per stepDuration.
                float localSpeed = view.getWidth() / stepDuration;
                float localTime = progress * duration;

                float lineOffset = AnimMath.computeStepOffset(
                        localStartTime,
                        stepCount,
                        localTime,
                        localSpeed
                );

                // The clip keeps x from 0 to lineOffset over the full height; the restore below
                // removes it before the next line.
                RectF oRect = new RectF(0f, 0f, lineOffset, view.getHeight());
                Path clipPath = new Path();
                clipPath.addRect(oRect, Path.Direction.CCW);
                canvas.clipPath(clipPath);

                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                float left = layout.getLineLeft(i);
                float baselibe = layout.getLineBaseline(i);
                CharSequence line = text.subSequence(start, end);
                canvas.drawText(line.toString(), 0, line.length(), left, baselibe, paint5);
                canvas.restore();
            }
        }
    }

    @Override
    public void startAnimator() {
        if(clipAnimator == null) {
            clipAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            clipAnimator.addUpdateListener(new ClipUpdater());
            clipAnimator.setInterpolator(new EaseOutQuadInterpolator());
        }

        clipAnimator.setStartDelay(startDelay);
        // The background animator runs only for clipDuration, eased by EaseOutQuadInterpolator,
        // while progress runs for duration.
        clipAnimator.setDuration(clipDuration);
        clipAnimator.start();

        if(progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            progressAnimator.addUpdateListener(new ProgressUpdater());
        }

        // Like the clip animator, the progress animator starts after startDelay.
        progressAnimator.setStartDelay(startDelay);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    @Override
    public void stopAnimator() {
        if(clipAnimator != null) {
            clipAnimator.end();
        }
        if(progressAnimator != null) {
            progressAnimator.end();
        }

        // Sets the final values directly so the view shows the finished state even if the
        // animators never started.
        clipProgress = 1;
        progress = 1;

        try{
            outlinePaint.setAlpha(255);
            paint5.setAlpha(255);

        } catch (Exception e) {

        }

        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        // Only startDelay is copied; everything else starts from declared defaults.
        return new LTRBackgroundLTRTextEffect(startDelay);
    }

    public class ClipUpdater implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Each tick writes the enclosing effect's clipProgress and requests a redraw.
            clipProgress = (float)valueAnimator.getAnimatedValue();
            view.invalidate();

        }
    }

    public class ProgressUpdater implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            progress = (float)valueAnimator.getAnimatedValue();
            view.invalidate();

        }
    }

    public class EaseOutQuadInterpolator implements Interpolator
    {
        @Override
        public float getInterpolation(float x) {
            // Quadratic ease-out: 0.25 gives 1 - 0.5625 = 0.4375.
            return (float) (1.0f - Math.pow(1.0f - x, 2));
        }
    }
}
