/*
 * Animates text so each character fades in and grows from size zero to full size, one after
 * another in a staggered wave. measure derives one character's time span from duration and text
 * length. The animator drives progress from 0 to 1, and draw turns progress and each character's
 * index into an alpha and a text size. Characters are placed from charWidths, so only their size
 * and opacity change while they animate.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.text.Layout;

public class ExpandScaleTextEffect extends TextEffect {
    /**
     * Span, in duration units, over which one character goes from invisible to full alpha and
     * size.
     */
    public float charScale;
    public ValueAnimator zoomAnimator;
    /**
     * Larger values bring the characters' start times closer together.
     */
    public float zoomFactor = 20.0f;

    @Override
    public void init() {
        this.progress = 0.0f;
        this.text = "Zoom in";
        this.view.setText("Zoom in");
        refresh();
        setFontSize(30.0f);
        setTextColor(-16777216);
        setFontAsset("Abril Fatface.ttf");
    }

    public ExpandScaleTextEffect(int textSize, int duration, int startDelay) {
        super(textSize);
        this.duration = duration;
        this.startDelay = startDelay;
    }

    @Override
    public void measure() {
        int length = this.text.length();
        if (length <= 0) {
            // Empty text is treated as one character, which makes charScale equal duration.
            length = 1;
        }
        // Chosen so the last character finishes exactly at duration: character i starts at
        // i*charScale/zoomFactor and lasts charScale. With duration 1000, zoomFactor 20 and length
        // 5, charScale = 20000/24 ≈ 833.3, so character 4 starts at 166.7 and ends at 1000.
        this.charScale = (((float) this.duration) * this.zoomFactor) / (((float) length) + this.zoomFactor - 1.0f);
        this.progress = 0.0f;
        this.view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Layout layout = this.view.getLayout();
        int combineIndex = 0;
        int globalCharIndex = 0;

        for (int lineIndex = 0; lineIndex < layout.getLineCount(); lineIndex++) {
            int start = layout.getLineStart(lineIndex);
            int end = layout.getLineEnd(lineIndex);
            float x = layout.getLineLeft(lineIndex);
            float yBaseline = layout.getLineBaseline(lineIndex);
            String lineText = this.text.subSequence(start, end).toString();

            // Alpha is the time elapsed since this character's start, scaled so 0..charScale maps
            // to 0..255. With the numbers above at progress 0.5, character 2 gets (500 - 83.3) *
            // 255/833.3 ≈ 127.
            for (int i = 0; i < lineText.length(); i++) {
                // Alpha calculation
                int alpha = (int) ((((((float) this.duration) * this.progress) - ((((float) globalCharIndex) * this.charScale) / this.zoomFactor)) * (255.0f / this.charScale)));
                // Before its start a character gets a negative value and is drawn transparent;
                // past charScale the value is capped at fully opaque.
                if (alpha > 255) alpha = 255;
                if (alpha < 0) alpha = 0;

                // Text Size calculation
                float scaledTextSize = (((this.progress * ((float) this.duration)) - ((((float) globalCharIndex) * this.charScale) / this.zoomFactor)) * ((1.0f * this.textSize) / this.charScale));
                // The size uses the same ramp scaled to textSize, so the clamps keep it between 0
                // and the full size.
                if (scaledTextSize > this.textSize) {
                    scaledTextSize = this.textSize;
                }
                if (scaledTextSize < 0.0f) {
                    scaledTextSize = 0.0f;
                }

                // Apply paint
                paint5.setAlpha(alpha);
                paint5.setTextSize(scaledTextSize);

                // Draw character
                canvas.drawText(String.valueOf(lineText.charAt(i)), x, yBaseline, paint5);
                // x advances by the stored final glyph width, not the scaled size, so characters
                // keep their place while growing; charWidths needs an entry for every laid-out
                // character.
                x += this.charWidths[combineIndex];

                globalCharIndex++;
                combineIndex++;
            }
        }
    }

    @Override
    public void startAnimator() {
        // The animator and its listener are created once and reused; delay and duration are
        // reapplied on every start.
        if (this.zoomAnimator == null) {
            this.zoomAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.zoomAnimator.addUpdateListener(new ZoomAnimatorListener());
        }
        this.zoomAnimator.setStartDelay((long) this.startDelay);
        this.zoomAnimator.setDuration((long) this.duration);
        this.zoomAnimator.start();
    }

    @Override
    public void stopAnimator() {
        ValueAnimator animator = this.zoomAnimator;
        if (animator != null) {
            // end() jumps progress to 1 through the listener, which shows the full text.
            animator.end();
        }
    }

    @Override
    public void onFrame(int currentTime) {
    }

    @Override
    public TextEffect copy() {
        return new ExpandScaleTextEffect(this.loopDelay, this.duration, this.startDelay);
    }

    public class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Progress lies in 0..1 and is read by draw on the redraw that invalidate requests.
            ExpandScaleTextEffect.this.progress = (Float) valueAnimator.getAnimatedValue();
            ExpandScaleTextEffect.this.view.invalidate();
        }
    }
}
