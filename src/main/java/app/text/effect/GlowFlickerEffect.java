/*
 * Draws text word by word as white stroked outlines with a shadow glow in the text colour, each
 * word fading in with a random flicker. On each draw the layout is split into word groups, and the
 * total duration is derived from the group count. Each group then gets an alpha from
 * AnimMath.computeStepOffset, based on progress and the group's index. progress comes from onFrame
 * or from the animator in startAnimator. Because duration is written in draw and read by onFrame
 * and startAnimator, their timing uses whatever draw last computed.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;

import app.render.AnimMath;
import app.render.TextEffect;

import java.util.ArrayList;
import java.util.Random;

public class GlowFlickerEffect extends TextEffect {
    public ValueAnimator progressAnimator;
    public Random random;
    /**
     * Blur radius of the shadow layer that measure sets on paint5.
     */
    public float glowRadius = 20;
    /**
     * Per-group time unit: group i passes i * lineDuration as its offset and 255 / lineDuration as
     * its rate.
     */
    public float lineDuration = 700f;
    /**
     * Divisor in the duration formula, also passed on to computeStepOffset.
     */
    public float groupSpacing = 1f;
    public ArrayList<PositionedText> groups = new ArrayList<>();

    public GlowFlickerEffect(int delay) {
        super(delay);
    }

    @Override
    public void init() {
        text = "MAKE IT\nGLOW";
        view.setText(text);
        refresh();
        setFontSize(35);
        setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        setFontAsset("Heavy Italic.ttf");

        random = new Random();
    }

    @Override
    public void measure() {
        progress = 0f;
        paint5.setColor(Color.parseColor("#FFFFFF"));
        paint5.setStyle(Paint.Style.STROKE);
        // Stroke style with a width tied to the base text size; the shadow in the text colour
        // forms the glow around the white outline.
        paint5.setStrokeWidth(baseTextSize / 15);
        paint5.setShadowLayer(glowRadius, 0, 0, textColor);
        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {
        if (frame == 0) {
            progress = 0;
        } else if (frame >= loopDelay + duration) {
            progress = 1;
        } else {
            // Frames before the window leave progress unchanged and skip the invalidate.
            if (frame < loopDelay || frame > loopDelay + duration) return;
            // For example, loopDelay 100, duration 2100 and frame 625 give progress 0.25.
            progress = (float) (frame - loopDelay) / duration;
        }
        view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (text == null) return;
        Layout layout = view.getLayout();
        // Groups are rebuilt from the live layout on every draw, so they follow any change in text
        // or wrapping.
        groups = LayoutWordSplitter.splitIntoWordGroups(layout, paint5);

        // For example, 3 groups with lineDuration 700 and groupSpacing 1 give 700 * 3 / 1 = 2100.
        duration = (int) (lineDuration * (groups.size() + groupSpacing - 1) / groupSpacing);

        for (int i = 0; i < groups.size(); i++) {
            PositionedText group = groups.get(i);
            // The cast to int drops the fraction, and the next line clamps the result to the 0–255
            // alpha range.
            float step = (int) AnimMath.computeStepOffset(i * lineDuration, groupSpacing, progress * duration, 255 / lineDuration);
            step = step > 255 ? 255 : (step < 0 ? 0 : step);

            // partly visible groups flicker with a random alpha
            int alpha = (int) step;
            // nextInt(alpha) returns 0 to alpha - 1, and step > 0 keeps that bound positive;
            // groups at 250 or above draw steadily with no flicker.
            if (step > 0 && step < 250) {
                alpha = random.nextInt(alpha);
            }

            paint5.setAlpha(alpha);
            canvas.drawText(group.text, group.lineLeft, group.lineBaseline, paint5);
        }
    }

    @Override
    public void startAnimator() {
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(0f, 1f);
            progressAnimator.addUpdateListener(new ProgressUpdateListener());
        }
        progressAnimator.setStartDelay(loopDelay);
        // Uses the duration that draw last computed, so the view should have been drawn before the
        // animator starts.
        progressAnimator.setDuration(duration);
        progressAnimator.start();
        Log.e("aaaaaaaxcddsvs", "deley---"+loopDelay+"---duration"+duration);
    }

    @Override
    public void stopAnimator() {
        if (progressAnimator != null) progressAnimator.end();
        // Forces the end state even when no animator was ever created.
        progress = 1f;
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        return new GlowFlickerEffect(loopDelay);
    }

    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            progress = (float) valueAnimator.getAnimatedValue();
            view.invalidate();
        }
    }

}
