/*
 * Fades in and grows each character in turn while a ValueAnimator drives progress from 0 to 1 over
 * duration, after startDelay. measure derives scale, the time in milliseconds over which one
 * character ramps from invisible at size 0 to full alpha at textSize. draw offsets each
 * character's start by scale / spread, so later characters lag behind earlier ones. The update
 * listener stores each animated value in progress and invalidates the view; onFrame does nothing,
 * so only the animator moves the effect.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;

public class ZoomTextEffect extends TextEffect {
    public float    spread    = 20;
    public float    scale;
    public ValueAnimator    zoomAnimator;

    @Override
    public void init() {
        progress = 0f;
        text     = "Zoom in";
        view.setText(text);
        refresh();

        setFontSize(30);
        setTextColor(Color.BLACK);
        setFontAsset("Abril Fatface.ttf");
    }

    public ZoomTextEffect(int loopDelay, int duration, int startDelay) {
        super(loopDelay);
        this.duration   = duration;
        this.startDelay = startDelay;
    }

    @Override
    public void measure() {
        int len = text.length();
        // Empty text is treated as one character, which keeps the divisor at spread.
        if (len <= 0)
            len = 1;
        // scale is chosen so the last character finishes exactly at progress 1: with duration
        // 1000, spread 20 and 5 characters, scale = 1000 * 20 / 24 ≈ 833 ms, and character 4
        // starts at 4 * 833 / 20 ≈ 167 ms, so it ends at 1000.
        scale = ((float) duration * spread / (float) (spread + len - 1));
        progress = 0f;
        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {

    }

    @Override
    public void draw(Canvas c) {

        Layout l  = view.getLayout();
        int    ii = 0;
        for (int i = 0; i < l.getLineCount(); i++) {
            int   l0  = l.getLineStart(i);
            int   l1  = l.getLineEnd(i);
            float x   = l.getLineLeft(i);
            float y   = l.getLineBaseline(i);
            String sub = text.subSequence(l0, l1).toString();
            for (int pos = 0; pos < sub.length(); ii++, pos++) {
                int alpha;
                // This is the time elapsed since this character's start, scaled so that 0 ms maps
                // to alpha 0 and scale ms maps to 255, then clamped to 0..255.
                alpha = (int) ((progress * (float) duration - ii * (float) scale / spread) * (255f / (float) scale));
                if (alpha > 255)
                    alpha = 255;
                if (alpha < 0)
                    alpha = 0;
                // Uses the same ramp for font size, reaching textSize after scale ms and clamped
                // so it never overshoots or goes negative.
                float fontSize = (progress * (float) duration - ii * (float) scale / spread) * ((float) textSize * 1f / (float) scale);
                if (fontSize > textSize)
                    fontSize = textSize;
                if (fontSize < 0)
                    fontSize = 0;
                paint5.setAlpha(alpha);
                paint5.setTextSize(fontSize);
                c.drawText(String.valueOf(sub.charAt(pos)), x, y, paint5);
                x += charWidths[ii];
            }
        }
    }

    @Override
    public void startAnimator() {
        // The animator and its listener are created only once and are reused on later starts.
        if (zoomAnimator == null) {
            zoomAnimator = ValueAnimator.ofFloat(0, 1f);
            zoomAnimator.addUpdateListener(new ZoomUpdateListener());
        }
        zoomAnimator.setStartDelay(startDelay);
        zoomAnimator.setDuration(duration);
        zoomAnimator.start();
    }
    @Override
    public void stopAnimator() {
        // end jumps to the final value, so the listener sets progress to 1 and every character is
        // drawn at full size and alpha.
        if (zoomAnimator != null) zoomAnimator.end();
    }

    @Override
    public TextEffect copy() {
        return new ZoomTextEffect(loopDelay, duration, startDelay);
    }


    public class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (float)animation.getAnimatedValue();
            view.invalidate();
        }
    }
}
