/*
 * Draws a four-line list in which each line first gets a check mark traced inside a circle, then
 * has its words slide up one after another inside that line's band. One progress value from 0 to 1
 * drives everything: onFrame sets it from a frame number, and during live playback startAnimator's
 * ValueAnimator sets it through ProgressListener. draw recomputes the segments, step, duration and
 * line height on every call, so startAnimator uses the duration of the most recent draw. measure
 * resets progress to 0 and stopAnimator forces it to 1.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.view.animation.LinearInterpolator;

import app.render.AnimMath;
import app.render.TextEffect;

import java.util.ArrayList;

public class LineRevealEffect extends TextEffect {

    /**
     * Last progress derived from a frame number; it is kept between calls so that frames inside
     * the start delay reuse it.
     */
    public float frameProgress;
    public float speed;
    /**
     * Time units per slot; each line owns two slots of scale / speed, the first for its check mark
     * and the second for its words.
     */
    public float scale;
    /**
     * Delay between consecutive words of a line, in slots; draw can only lower it, to 1 / wordMax,
     * so it does not grow back when the text changes.
     */
    public float step;
    public float lineHeight;
    public ValueAnimator animator5;
    public float textHeight;

    public LineRevealEffect(int loopDelay) {
        super(loopDelay);
        speed = 1f;
        scale = 500f;
        step = 0.1f;
        segments = new ArrayList<>();
    }

    /**
     * Word groups with line index, left edge and baseline, rebuilt on every draw.
     */
    public ArrayList<PositionedText> segments;

    @Override
    public void init() {
        // The field and the view get the same string because draw slices the field with the
        // layout's line offsets.
        text = "3/4 cup broccoli\n" +
                "1/3 cup baby corn\n" +
                "1/3 cup capsicum\n" +
                "1/3 cup onions";
        view.setText("3/4 cup broccoli\n" +
                "1/3 cup baby corn\n" +
                "1/3 cup capsicum\n" +
                "1/3 cup onions");
        refresh();
        setFontSize(20);
        setTextColor(Color.BLACK);
        setFontAsset("NotoSerif-Italic.ttf");
    }

    @Override
    public void measure() {
        progress = 0;
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {

        // Frame 0 and frames from loopDelay + duration on are pinned to exactly 0 and 1, so the
        // ends do not depend on rounding in the division.
        if (frame == 0) {
            frameProgress = 0f;
        } else {
            // With loopDelay 500 and duration 4000, frame 2500 gives t = 2000 and frameProgress
            // 0.5, and frame 4500 or later gives exactly 1.
            if (frame >= loopDelay + duration) {
                frameProgress = 1f;
                paint5.setAlpha(255);
            } else {
                // Frames inside the delay leave frameProgress unchanged, so the last value set
                // stays on screen.
                int t = frame - loopDelay;
                if (t >= 0 && t <= duration) {
                    frameProgress = (float) t / duration;
                }
            }
            view.invalidate();
        }

        progress = frameProgress;
        view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (text !=null) {

            Layout layout = view.getLayout();
            String content = text.toString();

            // The loop below expects each line's segments to be consecutive, since it resets
            // offset and draws a check mark every time lineIndex changes.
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
            // Two slots per line: 4 lines give maxLines 8 and, with speed 1 and scale 500,
            // duration 8 * 500 = 4000; an empty layout still gets one slot.
            int maxLines = layout.getLineCount() * 2 > 0 ? layout.getLineCount() * 2 : 1;
            duration = (int) ((maxLines + speed - 1f) * scale / speed);
            // Every line band is taken to be the same height, so line n's clip is n * lineHeight
            // to (n + 1) * lineHeight.
            lineHeight = (float) layout.getHeight() / layout.getLineCount();

            Rect bounds = new Rect();
            paint5.getTextBounds(text.toString(), 0, text.length(), bounds);
            textHeight = bounds.height();

            int line = -1;
            float offset = 0f;
            for (int i = 0; i < segments.size(); i++) {

                int k = segments.get(i).lineIndex;

                if (line != k) {
                    line = k;
                    offset = 0f;

                    float t = (1f / scale * (progress * duration - k * 2 * scale / speed)) * 2f;
                    if (t > 1f) t = 1f;
                    else if (t < 0f) t = 0f;

                    // check mark inside a circle, drawn in front of each new line
                    float v = textHeight / 3f;
                    // The mark sits three radii left of x = 0, in the space before the text, a
                    // third of the text height above the baseline.
                    float x = -3 * v;
                    float y = segments.get(i).lineBaseline - textHeight / 3f;
                    Paint p2 = new Paint(paint5);
                    p2.setStyle(Paint.Style.STROKE);
                    p2.setStrokeWidth(textSize / 15f);

                    Path s = new Path();
                    s.moveTo(x - v *0.5f, y);
                    s.lineTo(x - v * 0.2f, y + v * 0.37f);
                    s.lineTo(x + v * 0.55f, y - v * 0.4f);

                    PathMeasure m = new PathMeasure(s, false);
                    float stroke = m.getLength();

                    // Dash and gap are each as long as the path, so a phase of stroke - stroke * t
                    // leaves only the first fraction t visible: nothing at 0, all at 1.
                    float[] stamps = new float[]{stroke, stroke};
                    DashPathEffect pathEffect = new DashPathEffect(stamps, stroke - stroke*t);
                    p2.setPathEffect(pathEffect);
                    canvas.drawPath(s, p2);

                    Path b = new Path();
                    b.addCircle(x, y, v, Path.Direction.CCW);

                    PathMeasure m2 = new PathMeasure(b, false);
                    float stroke2 = m2.getLength();

                    float[] stamps2 = new float[]{stroke2, stroke2};
                    DashPathEffect patheffect2 = new DashPathEffect(stamps2, stroke2 - stroke2 * t);


                    // The circle gets its own paint copy so that its dash, measured on the
                    // circle's length, does not replace the check's dash.
                    Paint p3 = new Paint(p2);
                    p3.setPathEffect(patheffect2);
                    canvas.drawPath(b, p3);




                } else {
                    offset += step;
                }
                float h = lineHeight;
                float M = AnimMath.computeValue((line * 2f + offset + 1f) * scale, speed, progress * duration, h / scale);
                if (M > h) {
                    M = h;
                } else if (M < 0) {
                    M = 0;
                }
                // Cubic ease-out: M / h = 0.5 gives p = h * (1 - 0.125) = 0.875h.
                float p = h * (float) (1 - Math.pow(1 - M / h, 3));

                String value = segments.get(i).text;
                float x = segments.get(i).lineLeft;
                // At p = 0 the word sits a full line below its baseline, outside the clip; at p =
                // h it lands on the baseline.
                float y = segments.get(i).lineBaseline + h - p;

                // each word slides up from below, clipped to its own line
                canvas.save();
                Path path = new Path();
                RectF rect = new RectF(0, line * lineHeight, view.getWidth(), (line + 1) * lineHeight);
                path.addRect(rect, Path.Direction.CCW);
                canvas.clipPath(path);
                canvas.drawText(value, x, y, paint5);
                canvas.restore();
            }
        }
    }

    @Override
    public void startAnimator() {
        // The animator is built once and reused; only its delay and duration are refreshed on each
        // start.
        if (animator5 == null) {
            animator5 = ValueAnimator.ofFloat(0f, 1f);
            animator5.addUpdateListener(new ProgressListener());
            animator5.setInterpolator(new LinearInterpolator());
        }

        animator5.setStartDelay(loopDelay);
        animator5.setDuration(duration);
        animator5.start();
    }

    @Override
    public void stopAnimator() {
        if (animator5 != null) {
            // end() jumps to the final value, which also pushes 1 through ProgressListener;
            // progress is set directly for when no animator exists.
            animator5.end();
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
        // Only loopDelay carries over; speed, scale and step return to their constructor values.
        LineRevealEffect copy = new LineRevealEffect(loopDelay);
        return copy;
    }
}
