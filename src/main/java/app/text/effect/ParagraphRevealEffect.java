/*
 * Reveals a centred four-line paragraph word by word, each word sliding up into its own line band
 * while a clip hides the part still below the band. Progress from 0 to 1 is the only animated
 * value: onFrame derives it from a frame number, and during playback the ValueAnimator from
 * startAnimator updates it through ProgressListener. draw rebuilds segments, step, duration and
 * line height on every call, so startAnimator uses the duration of the latest draw.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import app.render.AnimMath;
import app.render.TextEffect;

import java.util.ArrayList;

public class ParagraphRevealEffect extends TextEffect {

    public float frameProgress;
    public float speed;
    public float scale;
    public float step;
    public float lineHeight;
    public ValueAnimator animator6;

    public ParagraphRevealEffect(int loopDelay) {
        super(loopDelay);
        speed = 1f;
        scale = 500f;
        step = 0.1f;
        segments = new ArrayList<>();
    }

    public ArrayList<PositionedText> segments;

    @Override
    public void init() {
        // The field and the view get the same string because draw slices the field with the
        // layout's line offsets.
        text = "A long paragraph of\n" +
                "text that displays\n" +
                "elegantly on several\n" +
                "lines.";
        view.setText("A long paragraph of\n" +
                "text that displays\n" +
                "elegantly on several\n" +
                "lines.");
        refresh();
        setFontSize(20);
        setTextColor(Color.BLACK);
        setFontAsset("AbrilFatface-Regular.ttf");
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

        // Frame 0 and frames from the end on are pinned to exact 0 and 1. Frames before the
        // window keep the previous value.
        if (frame == 0) {
            frameProgress = 0f;
        } else if (frame >= loopDelay + duration) {
            frameProgress = 1f;
        } else {
            // With loopDelay 500 and duration 2000, frame 1500 gives t = 1000 and frameProgress
            // 0.5.
            int t = frame - loopDelay;
            if (t >= 0 && t <= duration) {
                frameProgress = (float) t / duration;
            }

            view.invalidate();
        }

        progress = frameProgress;
        view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (text != null) {

            Layout layout = view.getLayout();
            String content = text.toString();

            segments = LayoutWordSplitter.splitIntoWordGroups(layout, paint5);

            int wordMax = 0;
            for (int i = 0; i < layout.getLineCount(); i++) {
                String line = content.substring(layout.getLineStart(i), layout.getLineEnd(i));
                String[] w = line.split(" ");

                if (w.length > wordMax) {
                    wordMax = w.length;
                }
            }

            step = Math.min(step, 1f / wordMax);
            // One slot per line: 4 lines give duration (4 + 1 - 1) * 500 / 1 = 2000; an empty
            // layout still counts as one.
            int maxLines = layout.getLineCount() > 0 ? layout.getLineCount() : 1;

            duration = (int) ((maxLines + speed - 1f) * scale / speed);
            lineHeight = (float) layout.getHeight() / layout.getLineCount();

            int line = -1;
            float d = 0f;
            for (int i = 0; i < segments.size(); i++) {
                // each word slides up from below, clipped to its own line
                canvas.save();
                Path p = new Path();
                int k = segments.get(i).lineIndex;
                // The clip uses the segment's own line index, so it can be set before the
                // line-change check below.
                p.addRect(new RectF(0, lineHeight * k, view.getWidth(), lineHeight * (k + 1)), Path.Direction.CCW);
                canvas.clipPath(p);

                if (line != k) {
                    line = k;
                    d = 0f;
                } else {
                    // Each later word of a line starts step slots after the one before it.
                    d += step;
                }
                float h = lineHeight;
                float M = (int) (AnimMath.computeValue((line + d) * scale, speed, progress * duration, h / scale));
                if (M > h) {
                    M = h;
                } else if (M < 0) {
                    M = 0;
                }
                // Cubic ease-out, so the word moves fastest early and settles on the baseline when
                // M reaches h.
                float p2 = h * (float) (1 - Math.pow(1 - M / h, 3));

                String value = segments.get(i).text;
                float x = segments.get(i).lineLeft;
                // A rise of p = 0 leaves the word a full line lower, where the clip hides it.
                float y = segments.get(i).lineBaseline + h - p2;

                canvas.drawText(value, x, y, paint5);
                canvas.restore();
            }
        }
    }

    @Override
    public void startAnimator() {
        // The animator is created once and reused on later starts; the delay is read from the
        // inherited startDelay field.
        if (animator6 == null) {
            animator6 = ValueAnimator.ofFloat(0f, 1f);
            animator6.addUpdateListener(new ProgressListener());
            animator6.setInterpolator(new LinearInterpolator());
        }

        animator6.setStartDelay(startDelay);
        animator6.setDuration(duration);
        animator6.start();
    }

    @Override
    public void stopAnimator() {
        if (animator6 != null) {
            // end() sets the final value, so ProgressListener writes 1 before progress is also
            // forced to 1.
            animator6.end();
        }
        progress = 1f;
        paint5.setAlpha(255);
        view.invalidate();
    }


    public class ProgressListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (float) animation.getAnimatedValue();
            view.invalidate();
        }
    }

    @Override
    public TextEffect copy() {
        // Only loopDelay carries over to the copy.
        ParagraphRevealEffect copy = new ParagraphRevealEffect(loopDelay);
        return copy;
    }
}
