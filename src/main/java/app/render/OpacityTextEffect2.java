/*
 * Same fade-in as the single-alpha opacity effect: one alpha from the current progress applies to
 * all characters, each drawn at its laid-out position. Progress comes only from the ValueAnimator
 * started in startAnimator. measure resets progress to zero before a run, and onFrame ignores
 * frame times. init sets alphaStep, which draw divides by, so init comes first.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;

public class OpacityTextEffect2 extends TextEffect {

    public float range = 100;
    public float alphaStep;
    public ValueAnimator animator8;

    public OpacityTextEffect2(int loopTime, int duration, int startTime) {
        super(loopTime);
        this.duration = duration;
        this.startDelay = startTime;
    }

    @Override
    public void init() {
        // thong tin text, font, size, mau
        String txt = "Opacity";
        this.text = txt;
        view.setText(txt);
        refresh();
        setFontSize(30);
        setTextColor(Color.BLACK);
        setFontAsset("Edo SZ.ttf");
        int length = text.length();
        if (length <= 0) length = 1;
        // With range 100 and duration 2000, the seven characters give 200000 / 106 ≈ 1886.8. A
        // length of zero is raised to one so the divisor never drops below range.
        alphaStep = (range * duration)/(range + (length - 1));
    }

    @Override
    public void measure() {
        progress = 0.f;
        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {

    }

    @Override
    public void draw(Canvas canvas) {
        Layout layout = view.getLayout();
        int charCount = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float x = layout.getLineLeft(i);
            float y = layout.getLineBaseline(i);
            String txt = text.subSequence(start, end).toString();
            for (int j = 0; j < txt.length(); j++) {
                float t = progress * duration;
                // alpha rises linearly with t. With alphaStep ≈ 943.4 (duration 1000), it stays 0
                // until t passes about 9.4 ms and reaches 255 near t ≈ 953.
                int alpha = (int) ((255f/alphaStep)*(t - alphaStep/range));
                if (alpha > 255) alpha = 255;
                // Negative and overlarge values are pinned to 0..255 before being set on the
                // paint.
                if (alpha < 0) alpha = 0;
                paint5.setAlpha(alpha);
                canvas.drawText(String.valueOf(txt.charAt(j)), x, y, paint5);
                x += charWidths[charCount++];
            }
        }
    }

    @Override
    public void startAnimator() {
        // The animator is built once and reused. Each start reapplies the current startDelay and
        // duration.
        if (animator8 == null) {
            animator8 = ValueAnimator.ofFloat(0, 1);
            animator8.addUpdateListener(new UpdateListener());
        }
        animator8.setStartDelay(startDelay);
        animator8.setDuration(duration);
        animator8.start();
    }

    @Override
    public void stopAnimator() {
        // Ending the animator forces the last update with progress 1, so the text is redrawn at
        // its final alpha.
        if (animator8 != null)
            animator8.end();
    }

    @Override
    public TextEffect copy() {
        // Only timing is passed to the new instance.
        TextEffect effect = new OpacityTextEffect2(loopDelay, duration, startDelay);
        return effect;
    }

    public class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The stored progress is what draw turns into alpha on the next redraw.
            progress = (float) animation.getAnimatedValue();
            view.invalidate();
        }
    }
}
