/*
 * Fades in a sample text, drawing every character with one alpha derived from progress.
 * startAnimator runs a ValueAnimator from 0 to 1 after startDelay over duration, and its listener
 * stores progress and redraws. measure resets progress to 0, and onFrame does nothing. init must
 * run before draw because it sets alphaStep.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;

public class OpacityTextEffect extends TextEffect {

    public float range = 100;
    public float alphaStep;
    public ValueAnimator animator9;

    public OpacityTextEffect(int loopTime, int duration, int startTime) {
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
        // Example: range 100, duration 1000 and the 7 letters of "Opacity" give 100000 / 106 ≈
        // 943.4. Empty text counts as one letter, so the divisor stays at range.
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
                // Example: alphaStep ≈ 943.4 and progress 0.5 give t 500 and alpha ≈ (255 / 943.4)
                // × 490.6 ≈ 132. Nothing depends on j, so every character shares it.
                int alpha = (int) ((255f/alphaStep)*(t - alphaStep/range));
                // Clamped to the 0–255 range that Paint.setAlpha takes. Early on, t below
                // alphaStep / range gives a negative value.
                if (alpha > 255) alpha = 255;
                if (alpha < 0) alpha = 0;
                paint5.setAlpha(alpha);
                canvas.drawText(String.valueOf(txt.charAt(j)), x, y, paint5);
                x += charWidths[charCount++];
            }
        }
    }

    @Override
    public void startAnimator() {
        // The animator and its listener are created on first start and reused afterward.
        if (animator9 == null) {
            animator9 = ValueAnimator.ofFloat(0, 1);
            animator9.addUpdateListener(new UpdateListener());
        }
        animator9.setStartDelay(startDelay);
        animator9.setDuration(duration);
        animator9.start();
    }

    @Override
    public void stopAnimator() {
        // end() jumps progress to 1. With the example numbers, alpha then clamps at 255, so the
        // text finishes opaque.
        if (animator9 != null)
            animator9.end();
    }

    @Override
    public TextEffect copy() {
        // The copy keeps only loop, duration and start times.
        TextEffect effect = new OpacityTextEffect(loopDelay, duration, startDelay);
        return effect;
    }

    public class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (float) animation.getAnimatedValue();
            view.invalidate();
        }
    }
}
