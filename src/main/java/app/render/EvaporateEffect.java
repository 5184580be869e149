/*
 * Makes text rise into place letter by letter: each character fades in and slides up from below
 * its baseline, staggered by its position. A ValueAnimator moves progress from 0 to 1 over
 * duration and invalidates the view. draw reads progress plus the charScale and textHeight
 * computed in measure, and takes per-character widths from measureChars.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;

public class EvaporateEffect extends TextEffect{

    public float charScale;
    public int textHeight;

    public float decay = 10f;

    public ValueAnimator animator2;

    @Override
    public void init() {
        text = "Evaporate";
        view.setText("Evaporate");
        refresh();
        setFontSize(30);
        setTextColor(0xFF000000);
        setFontAsset("Aleo.otf");
    }

    public EvaporateEffect(int loop, int duration, int delay) {
        super(loop);
        this.duration = duration;
        this.startDelay = delay;
    }

    @Override
    public void measure() {
        int n = text.length();
        if(n <= 0) {
            n = 1;
        }
        // Each letter animates for charScale ms and starts p*charScale/decay ms in, so the last
        // letter finishes at duration. For "Evaporate" (n=9) with duration 900, that is 500 ms per
        // letter, with starts 50 ms apart.
        charScale = duration*decay/(n-1+decay);
        Rect bounds = new Rect();

        paint5.setTextSize(view.getTextSize());
        paint5
                .getTextBounds(text.toString(), 0, text.length(), bounds);
        // Height of the whole string's bounding box at the view's text size; it sets how far each
        // letter travels.
        textHeight = bounds.height();

        progress = 0;
        view.invalidate();
    }

    @Override
    public void onFrame(int time) {

    }


    @Override
    public void draw(Canvas canvas) {
        int p = 0;
        Layout l = view.getLayout();
        for (int i = 0; i < l.getLineCount(); i++) {
            int start = l.getLineStart(i);
            int end = l.getLineEnd(i);
            float x = l.getLineLeft(i);
            float y = l.getLineBaseline(i);
            String lineText = text.subSequence(start, end).toString();
            for (int j = 0; j < lineText.length(); j++) {
                int alpha = (int) ((progress * duration - charScale * p / decay) * (255 / charScale));
                if (alpha > 255) {
                    alpha = 255;
                }
                if (alpha < 0) {
                    alpha = 0;
                }
                paint5.setAlpha(alpha);
                int height = textHeight;

                // vertical offset of the letter, clamped to 0..textHeight
                float ey = (progress * duration - charScale * p / decay)
                        * (height / charScale);
                if (ey > height) {
                    ey = height;
                }
                // Written as a negated test so that a NaN offset, possible when charScale is 0, is
                // also reset to 0.
                if (!(ey >= 0)) {
                    ey = 0;
                }
                // Letters start 2*textHeight below the baseline and reach it when ey hits
                // textHeight. With textHeight 40 and ey 10, the letter is drawn 60 px low.
                canvas.drawText(lineText.charAt(j)+"", x,
                        y + textHeight * 2 - ey * 2, paint5);
                x += charWidths[p];
                p++;
            }
        }

    }

    /**
     * 开始动画
     */
    @Override
    public void startAnimator() {
        // The animator is built once and reused; only the delay and duration are reapplied.
        if (animator2 != null) {}
        else {
            animator2 = ValueAnimator.ofFloat(0, 1);
            animator2.addUpdateListener(new EvaporateUpdateListener());
        }
        animator2.setStartDelay(startDelay);
        animator2.setDuration(duration);
        animator2.start();

    }

    @Override
    public void stopAnimator() {
        if (animator2 != null) {
            animator2.end();
        }
    }
    @Override
    public TextEffect copy() {
        return new EvaporateEffect(loopDelay,duration,startDelay);
    }

    public class EvaporateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (Float) animation.getAnimatedValue();
            view.invalidate();
        }
    }
}
