/*
 * Drops each text line from above into place, one after another, each clipped to its own band,
 * then draws an underline that grows outward from the view's horizontal centre below the last
 * line. The underline counts as one extra step, so draw loops over lineCount + 1 steps and derives
 * duration from that. onFrame sets seekProgress and copies it to progress, which ProgressUpdater
 * also writes during playback; draw reads only progress.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import app.render.AnimMath;
import app.render.TextEffect;

public class UnderlineRevealLabel extends TextEffect {

    /**
     * With stepCount 1, duration is simply the number of steps times stepDuration.
     */
    public float stepCount                 = 1;
    public float stepDuration              = 500.0f;
    public float lineHeight;
    /**
     * Value last chosen by onFrame; kept between calls so frames outside the window repeat it.
     */
    public float seekProgress;

    public ValueAnimator progressAnimator;

    public UnderlineRevealLabel(int startDelay) {
        super(startDelay);
    }

    @Override
    public void init() {
        // The newlines give three layout lines, hence four steps with the underline.
        text = "A\nSIMPLE\nUNDERLINE";
        view.setText(text);
        refresh();
        setFontSize(10);
        setTextColor(Color.BLACK);
        setFontAsset("Montserrat-Bold.ttf");
        // Centred gravity makes getLineLeft differ per line, so each line is drawn at its own x.
        view.setGravity(Gravity.CENTER);
    }

    @Override
    public void measure() {
        progress = 0;
        paint5.setAlpha(255);

        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {
        if(frame == 0)
            seekProgress = 0;
        else if(frame >= startDelay + duration)
            seekProgress = 1;
        else {
            int seekFrame = frame - startDelay;
            // Frames outside the window keep the previous seekProgress.
            if(seekFrame >= 0 && seekFrame <= duration) {
                seekProgress = seekFrame / (float) duration;
            }
            view.invalidate();
        }

        // Copying on every call lets a seek override a value written by the running animator.
        progress = seekProgress;
        view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if(text != null) {
            Layout layout = view.getLayout();
            int linesInDrawing = layout.getLineCount() + 1;
            if(linesInDrawing<=0)
                linesInDrawing=1;
            // Three lines give (4 + 0) * 500 / 1 = 2000.
            duration = (int) ((linesInDrawing + stepCount - 1) * stepDuration / stepCount);
            // The + 1 is added after the division: height 90 over 3 lines gives 31.
            lineHeight = layout.getHeight()/(float)layout.getLineCount() + 1;

            for(int i = 0; i < linesInDrawing; i++) {
                if(i < linesInDrawing - 1){

                    canvas.save();

                    Path clipPath = new Path();
                    // Band i spans i * lineHeight to (i + 1) * lineHeight, hiding the line while
                    // it is above its slot.
                    clipPath.addRect(new RectF(0, i * lineHeight, view.getWidth(), (i + 1) * lineHeight), Path.Direction.CCW);
                    canvas.clipPath(clipPath);

                    float localDuration = lineHeight;
                    float localStartTime = stepDuration * (i);
                    float localSpeed = lineHeight / stepDuration;
                    float localTime = progress * duration;

                    float lineOffset = AnimMath.computeStepOffset(
                            localStartTime,
                            stepCount,
                            localTime,
                            localSpeed
                    );

                    // Truncated to whole pixels and clamped to [0, lineHeight].
                    lineOffset = (int) lineOffset;

                    if(lineOffset > localDuration)
                        lineOffset = localDuration;
                    else if(lineOffset < 0)
                        lineOffset = 0;

                    float normalizedLineOffset = (float) ((float) lineOffset / localDuration);
                    // Cubic ease-out: with lineHeight 31, halfway gives 0.875 * 31 ≈ 27.1.
                    float easedLineOffset = (float) (1.0f - Math.pow(1.0f - normalizedLineOffset, 3));
                    easedLineOffset *= localDuration;

                    float x = layout.getLineLeft(i);
                    // Starts one lineHeight above the baseline and descends to it as the eased
                    // offset reaches lineHeight.
                    float y = layout.getLineBaseline(i) - lineHeight + easedLineOffset;

                    int start = layout.getLineStart(i);
                    int end = layout.getLineEnd(i);
                    CharSequence line = text.subSequence(start, end);
                    canvas.drawText(line.toString(), x, y, paint5);
                    canvas.restore();

                }else{ // The underline that shows after all words has shown up

                    Rect lineBounds = new Rect();
                    // Height of the whole text's bounds, used as the gap from the last baseline to
                    // the underline.
                    paint5.getTextBounds(text.toString(), 0, text.length(), lineBounds);

                    int line = layout.getLineCount() - 1;
                    float baseline = (float)layout.getLineBaseline(line) + lineBounds.height();

                    // Half the final underline length: a 400-wide view ends with a line from 100
                    // to 300.
                    float localDuration   = view.getWidth() / 4.0f;
                    // i equals the line count here, so the underline starts after the last text
                    // step.
                    float localStartTime = stepDuration * (i);
                    float localSpeed = localDuration / stepDuration;
                    float localTime = progress * duration;

                    float lineOffset = AnimMath.computeStepOffset(
                            localStartTime,
                            stepCount,
                            localTime,
                            localSpeed
                    );

                    lineOffset = (int) lineOffset;
                    if(lineOffset > localDuration)
                        lineOffset = localDuration;
                    else if(lineOffset < 0)
                        lineOffset = 0;

                    float normalizedLineOffset = (float) ((float) lineOffset / localDuration);
                    float easedLineOffset = (float) (1.0f - Math.pow(1.0f - normalizedLineOffset, 3));
                    easedLineOffset *= localDuration;

                    Path linePath = new Path();
                    linePath.moveTo(view.getWidth() / 2.0f - easedLineOffset, baseline);
                    linePath.lineTo(view.getWidth() / 2.0f + easedLineOffset, baseline);

                    Paint lineP = new Paint(Paint.ANTI_ALIAS_FLAG);
                    lineP.setStyle(Paint.Style.STROKE);
                    lineP.setColor(paint5.getColor());

                    // Stroke width scales with text size; size 30 gives 2.
                    lineP.setStrokeWidth(textSize / 15.0f);

                    canvas.drawPath(linePath, lineP);
                }
            }
        }
    }

    @Override
    public void startAnimator() {
        if(progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            progressAnimator.addUpdateListener(new ProgressUpdater());
            // Linear, so playback progress follows time evenly, as onFrame's mapping of frames
            // does.
            progressAnimator.setInterpolator(new LinearInterpolator());
        }

        // Uses startDelay and the duration computed by the last draw.
        progressAnimator.setStartDelay(startDelay);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    @Override
    public void stopAnimator() {
        if(progressAnimator != null) {
            progressAnimator.end();
        }

        // seekProgress is not changed, so the next onFrame replaces this value.
        progress = 1;

        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        return new UnderlineRevealLabel(startDelay);
    }

    public class ProgressUpdater implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            progress = (float)valueAnimator.getAnimatedValue();
            view.invalidate();
        }
    }

}
