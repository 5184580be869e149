/*
 * Animates a list line by line: for each line, a circle and a check mark inside it are traced out
 * to the left of the text, then the line's words rise one after another from below into place. A
 * timeline, progress times duration, is split into two units of unitDuration per line. Line l's
 * mark uses the stretch starting at 2l units and its words start at 2l + 1 units, each word offset
 * a further groupStep units. draw recomputes the groups, groupStep, duration, lineHeight and
 * textHeight on every call, and onFrame and startAnimator both read the resulting duration.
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

public class IngredientListEffect extends TextEffect {
    public ValueAnimator progressAnimator;

    /**
     * Frame-driven progress that onFrame keeps, then copies into progress.
     */
    public float progress3;
    public float lineUnit = 1f; // for delayed progress effect in a step (line)
    public float unitDuration = 500; // for progress effect in a step (line)
    /**
     * Extra delay, in units of unitDuration, for each following word on a line; draw lowers it to
     * at most 1 / the largest word count per line.
     */
    public float groupStep = .1f;
    public float lineHeight, textHeight;
    public ArrayList<PositionedText> groups = new ArrayList<>();

    public IngredientListEffect(int delay) {
        super(delay);
    }

    @Override
    public void init() {
        text = "3/4 cup broccoli\n1/3 cup baby corn\n1/3 cup capsicum\n1/3 cup onions";
        view.setText(text);
        refresh();
        setFontSize(10);
        setTextColor(Color.BLACK);
        setFontAsset("NotoSerif-Italic.ttf");
    }

    @Override
    public void measure() {
        progress = 0f;
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {
        if (frame == 0) {
            progress3 = 0;
        } else if (frame >= loopDelay + duration) {
            progress = 1;
            paint5.setAlpha(255);
            view.invalidate();
        } else {
            frame = frame - loopDelay;
            if (frame >= 0 && frame <= duration) {
                progress3 = (float) frame / duration;
            }
            view.invalidate();
        }
        // Every branch reaches this point, so on return progress always equals progress3.
        progress = progress3;
        view.invalidate();

    }

    @Override
    public void draw(Canvas canvas) {
        if (text == null) return;
        Layout layout = view.getLayout();
        String text = this.text.toString();
        groups = LayoutWordSplitter.splitIntoWordGroups(layout, paint5);

        int maxWord = 0;
        for (int l = 0; l < layout.getLineCount(); l++) {
            int start = layout.getLineStart(l);
            int end = layout.getLineEnd(l);
            // Word counts split on single spaces, so the count includes any empty pieces that
            // double spaces create.
            String lineText = text.substring(start, end);
            String[] words = lineText.split(" ");
            if (words.length > maxWord) maxWord = words.length;
        }
        float minGroupStep = 1f / maxWord;
        // Only ever lowers the field; for example, the longest line "1/3 cup baby corn" has 4
        // words, so the minimum is 0.25 and 0.1 is kept.
        groupStep = (groupStep < minGroupStep ? groupStep : minGroupStep);

        // Two time units per line: one for the check mark and one for the words.
        int lineCount = layout.getLineCount() * 2;
        lineCount = lineCount <= 0 ? 1 : lineCount;

        // For example, 4 lines give 8 units, and with lineUnit 1 the duration is 500 * 8 / 1 =
        // 4000.
        duration = (int) (unitDuration * (lineCount + lineUnit - 1) / lineUnit);
        // Average line height, used for both the rise distance and each line's clip band.
        lineHeight = (float) layout.getHeight() / layout.getLineCount();

        Rect src = new Rect();
        paint5.getTextBounds(this.text.toString(), 0, this.text.length(), src);
        // Bounds of the whole string measured as one run set the size of the circle and check
        // mark.
        textHeight = src.height();

        int curLine = -1;
        float curWord = 0f;

        for (int i = 0; i < groups.size(); i++) {
            PositionedText group = groups.get(i);
            int line = group.lineIndex;

            // The first group of each line draws that line's mark and resets the word delay.
            if (curLine != line) {
                curLine = line;
                curWord = 0f;
                float offsetCycle = (1.0f / unitDuration * (progress * duration - (line * 2) * unitDuration / lineUnit)) * 2;
                offsetCycle = offsetCycle > 1 ? 1 : (offsetCycle < 0 ? 0 : offsetCycle);
                float cycleRadius = textHeight / 3;
                // The circle has radius textHeight/3, with its centre three radii left of x = 0
                // and a third of textHeight above the baseline.
                float c1x = cycleRadius * -3;
                float c1y = group.lineBaseline - textHeight / 3;
                // check mark inside the circle
                float cxs = c1x - cycleRadius * 0.5f;
                float cys = c1y;
                float cxc = c1x - cycleRadius * 0.2f;
                float cyc = c1y + cycleRadius * 0.37f;
                float cxe = c1x + cycleRadius * 0.55f;
                float cye = c1y - cycleRadius * 0.4f;
                // A copy of paint5 keeps the stroke style and path effects off the paint used for
                // the text.
                Paint paint = new Paint(paint5);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(textSize / 15);
                Path path = new Path();
                path.moveTo(cxs, cys);
                path.lineTo(cxc, cyc);
                path.lineTo(cxe, cye);

                PathMeasure pm = new PathMeasure(path, false);
                float totalLength = pm.getLength();
                float[] patterns1 = new float[]{totalLength, totalLength};

                // The dash pattern is on for the path length and then off for the same length, and
                // the phase L * (1 - offsetCycle) leaves just the first offsetCycle share of the
                // path visible; for example, 0.5 shows half the check mark.
                paint.setPathEffect(new DashPathEffect(patterns1, totalLength - totalLength * offsetCycle));
                canvas.drawPath(path, paint);

                Path path2 = new Path();
                path2.addCircle(c1x, c1y, cycleRadius, Path.Direction.CCW);
                PathMeasure pm2 = new PathMeasure(path2, false);
                float totalLength2 = pm2.getLength();
                float[] patterns2 = new float[]{totalLength2, totalLength2};

                DashPathEffect dashEffect2 = new DashPathEffect(patterns2, totalLength2 - offsetCycle * totalLength2);
                Paint paint2 = new Paint(paint);
                paint2.setPathEffect(dashEffect2);
                canvas.drawPath(path2, paint2);

            } else {
                // Later words on the same line start groupStep units after the previous word.
                curWord += groupStep;
            }

            float offset = AnimMath.computeStepOffset(((line * 2 + curWord + 1) * unitDuration), lineUnit, progress * duration, lineHeight / unitDuration);
            offset = offset > lineHeight ? lineHeight : (offset < 0 ? 0 : offset);
            // The clamped offset is eased with an ease-out cubic curve; for example, an offset of
            // half a line height becomes 0.875 of it.
            offset = lineHeight * (float) (1.0 - Math.pow(1f - offset / lineHeight, 3));

            String s = groups.get(i).text;
            float x = groups.get(i).lineLeft;
            // At offset 0 the word sits a full line height below its baseline, and it rises onto
            // the baseline as the offset reaches lineHeight.
            float y = groups.get(i).lineBaseline + lineHeight - offset;

            // clip prev lines
            canvas.save();
            Path path = new Path();
            // The clip to this line's own band hides the part of a rising word that is still below
            // its line.
            path.addRect(new RectF(0, line * lineHeight, view.getWidth(), (line + 1) * lineHeight), Path.Direction.CCW);
            canvas.clipPath(path);
            canvas.drawText(s, x, y, paint5);
            canvas.restore();
        }
    }

    @Override
    public void startAnimator() {
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(0f, 1f);
            progressAnimator.addUpdateListener(new ProgressUpdateListener());
            // Linear timing matches the linear frame mapping in onFrame.
            progressAnimator.setInterpolator(new LinearInterpolator());
        }
        // The animator is delayed by startDelay, while onFrame offsets frames by loopDelay.
        progressAnimator.setStartDelay(startDelay);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    @Override
    public void stopAnimator() {
        if (progressAnimator != null) progressAnimator.end();
        progress = 1f;
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        return new IngredientListEffect(loopDelay);
    }

    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            progress = (float) valueAnimator.getAnimatedValue();
            view.invalidate();
        }
    }

}
