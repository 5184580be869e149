/*
 * Reveals a label word by word: a rectangle painted with outlinePaint sweeps left to right over
 * the view, while each word rises from below into its line, clipped to that line's band. Words
 * start stepDuration apart in reading order. draw rebuilds textGroups from the layout on every
 * call and derives duration from the word count, so onFrame and startAnimator rely on the latest
 * draw. progress and clipProgress are set by onFrame when seeking or by the listeners during
 * playback; measure zeroes them and stopAnimator sets them to 1.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.animation.Interpolator;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.MojoAnimate.text.view.MM_S_JSTextView;

import app.render.AnimMath;
import app.render.TextEffect;

import java.util.ArrayList;

public class LTRBackgroundAndTurnUpTextEffect extends TextEffect {

    public RectF              clipRect;
    public Path clipPath;
    public int clipDuration = 500;
    public float clipProgress = 0;
    /**
     * Average line height, the layout height divided by the line count, recomputed on each draw.
     */
    public float lineHeight;

    /**
     * Rebuilt on every draw: one entry per word, or one per whole line when the line has no space.
     */
    public ArrayList<TextGroup> textGroups = new ArrayList<>();

    public ValueAnimator clipAnimator;
    public ValueAnimator progressAnimator;

    public float stepCount = 4;
    public float stepDuration = 600.0f;

    public LTRBackgroundAndTurnUpTextEffect(int startDelay) {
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
        setFontAsset("RobotoCondensed-Bold.ttf");
    }

    @Override
    public void measure() {
        clipProgress = 0;
        progress = 0;

        paint5.setAlpha(255);
        // Replaces outlinePaint with a new anti-aliased Paint at full alpha; settings made on the
        // previous object do not carry over.
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setAlpha(255);

        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {
        // Frame 0 and frames from the final one on force the start and end states. Frames
        // outside the reveal windows leave the previous values unchanged.
        if (frame == 0) {
            progress = 0;
            clipProgress = 0;
        } else if (frame >= startDelay + duration) {
            clipProgress = 1.0f;
            progress = 1.0f;
        } else {
            int startReveal = frame - startDelay;

            // Quartic ease-out over clipDuration: at 100 of 500 it gives 1 - 0.8^4 ≈ 0.59.
            if (startReveal >= 0 && startReveal <= clipDuration) {
                int curClipFrame = startReveal;
                clipProgress = (float) (1.0f - Math.pow(1.0f - curClipFrame / (float) clipDuration, 4));
            }

            if (startReveal >= 0 && startReveal <= duration) {
                // Linear: with duration 900, a frame 450 past startDelay gives 0.5.
                progress = startReveal / (float) duration;
            }
        }

        view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if(text != null) {
            Layout layout = view.getLayout();
            String textStr = text.toString();

            textGroups.clear();

            for(int i = 0; i < layout.getLineCount(); i++) {
                float lineBaseline = layout.getLineBaseline(i);
                float lineLeft = layout.getLineLeft(i);;
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                String lineText = textStr.subSequence(lineStart, lineEnd).toString();

                // A line without a space becomes one group placed at the line's left edge.
                if(!lineText.contains(" ")) {
                    TextGroup textGroup = new TextGroup(lineText, lineLeft, lineBaseline, i);
                    textGroups.add(textGroup);
                } else {
                    String word;
                    int wordStart = 0;

                    // For "A SIMPLE LABEL" the first space adds "A". The second adds "SIMPLE" and,
                    // since the rest holds no space, also "LABEL". Each word is placed at the
                    // measured width of the text before it plus lineLeft.
                    for (int j = 0; j < lineText.length(); j++) {
                        if (String.valueOf(lineText.charAt(j)).equals(" ")) {
                            word = lineText.substring(wordStart, j);

                            // Consecutive spaces produce empty words, which are skipped.
                            if (!word.equals("")) {
                                String lineTextBeforeWord = lineText.substring(0, wordStart);
                                TextGroup textGroup = new TextGroup(word, paint5.measureText(lineTextBeforeWord) + lineLeft, lineBaseline, i);
                                textGroups.add(textGroup);
                            }

                            wordStart = j + 1;

                            String remainingStr = lineText.substring(wordStart);

                            // The last word is added once the remainder has no space; a trailing
                            // space leaves an empty remainder and adds nothing.
                            if (!remainingStr.contains(" ") && !remainingStr.equals("")) {
                                String textBeforeWord = lineText.substring(0, wordStart);
                                float leftOffset = paint5.measureText(textBeforeWord) + lineLeft;
                                TextGroup textGroup = new TextGroup(remainingStr, leftOffset, lineBaseline, i);
                                textGroups.add(textGroup);
                            }
                        }
                    }
                }
            }

            // With no groups count is 1, giving duration 600; three words give (3 + 3) * 600 / 4 =
            // 900.
            int count = textGroups.size() <= 0 ? 1 : textGroups.size();
            duration = (int) ((count + stepCount - 1) * stepDuration / stepCount);
            lineHeight = layout.getHeight() / (float) layout.getLineCount();

            canvas.save();
            clipPath.reset();
            int outlineSize = MM_S_JSTextView.OULINE_SIZE;
            // background rectangle grows from left to right with clipProgress
            clipRect.left = clipRect.top = -13;
            float backgroundInset = 55;
            clipRect.right = (backgroundInset / 2.0f + view.getWidth()) * clipProgress - (backgroundInset / 4.0f);
            clipRect.bottom = view.getHeight() + 13;
            clipPath.addRect(clipRect, Path.Direction.CCW);

            canvas.drawPath(clipPath, outlinePaint);
            canvas.restore();

            for(int j = 0; j < textGroups.size(); j++) {
                canvas.save();
                Path clipPath = new Path();
                int line = textGroups.get(j).lineIndex;
                // Clips to the word's line band plus a tenth of a line below, so a word still
                // below its band is not drawn.
                clipPath.addRect(new RectF(0, line * lineHeight, view.getWidth(), (line + 1) * lineHeight + lineHeight / 10.0f), Path.Direction.CCW);
                canvas.clipPath(clipPath);

                // Travel distance of 1.2 line heights: with lineHeight 50 it is 60, and localSpeed
                // below is 60 / 600 = 0.1 per time unit.
                float localDuration = (lineHeight * 12.0f) / 10.0f;
                float localStartTime = j * stepDuration;
                float localTime = progress * duration;
                float localSpeed = localDuration  / stepDuration;

                float lineOffset = AnimMath.computeStepOffset(
                        localStartTime,
                        stepCount,
                        localTime,
                        localSpeed
                );

                // Truncated to whole pixels, then clamped to [0, localDuration] so the normalized
                // value below stays between 0 and 1.
                lineOffset = (int) lineOffset;
                if (lineOffset > localDuration)
                    lineOffset = localDuration;
                else if (lineOffset < 0)
                    lineOffset = 0;

                float normalizedLineOffset = lineOffset / localDuration;
                // Cubic ease-out: normalized 0.5 gives 0.875, or 52.5 of 60.
                float easedLineOffset = (float)(1.0f - Math.pow(1.0f - normalizedLineOffset, 3));
                easedLineOffset *= localDuration;

                // At offset 0 the word sits localDuration below its baseline; at full offset it
                // lands on the baseline.
                float y = textGroups.get(j).lineBaseline + localDuration - easedLineOffset;
                canvas.drawText(textGroups.get(j).text, textGroups.get(j).lineLeft, y, paint5);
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
        // Unlike progressAnimator, the background runs only for clipDuration after startDelay,
        // eased by EaseOutQuadInterpolator.
        clipAnimator.setDuration(clipDuration);
        clipAnimator.start();

        if(progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            // No interpolator is set, so ValueAnimator's default applies here, while onFrame maps
            // frames linearly.
            progressAnimator.addUpdateListener(new ProgressUpdater());
        }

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

        // The fields are set to 1 even when an animator was never created, so the view ends fully
        // revealed.
        progress = 1;
        clipProgress = 1;
        outlinePaint.setAlpha(255);
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        return new LTRBackgroundAndTurnUpTextEffect(startDelay);
    }

    /**
     * One word, or one space-free line, to draw; lineLeft holds the word's x position, which is
     * the line's left edge only for the first word.
     */
    public class TextGroup {
        public String text;
        public float lineLeft, lineBaseline;
        public int lineIndex;

        @Override
        public String toString() {
            return "TextGroup{" +
                    "text='" + text + '\'' +
                    ", lineLeft=" + lineLeft +
                    ", lineBaseline=" + lineBaseline +
                    ", line=" + lineIndex +
                    '}';
        }

        public TextGroup(String text, float lineLeft, float lineBaseline, int line) {
            this.text = text;
            this.lineLeft = lineLeft;
            this.lineBaseline = lineBaseline;
            this.lineIndex = line;
        }
    }

    /**
     * Writes the enclosing effect's clipProgress on each tick and invalidates so draw reflects it.
     */
    public class ClipUpdater implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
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
            // Quadratic ease-out: 0.5 maps to 0.75.
            return (float) (1.0f - Math.pow(1.0f - x, 2));
        }
    }
}
