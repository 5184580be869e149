package app.render;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;

/**
 * Opens a round hole in the colour layer from the centre: the first phase grows it to the inner
 * circle of the view, the second phase grows it until the whole view is uncovered. Each phase has
 * its own length and delay in ms, both counted from the start.
 */
public class CircleExpandOverlayEffect extends BlinkGlowEffect {

    public int firstDuration;
    public int firstDelay;
    public int secondDuration;
    public int secondDelay;
    public ValueAnimator animator;

    public CircleExpandOverlayEffect(int firstDuration, int firstDelay, int secondDuration, int secondDelay) {
        this.firstDuration = firstDuration;
        this.firstDelay = firstDelay;
        this.secondDuration = secondDuration;
        this.secondDelay = secondDelay;
        this.startDelay = firstDelay;
        // The effect lasts until the later phase ends. For example, first 0+500 and second 300+800
        // give 1100.
        this.duration = Math.max(firstDelay + firstDuration, secondDelay + secondDuration);
    }

    @Override
    public void createPath() {
    }

    @Override
    public void initClip() {
    }

    @Override
    public void update(int time) {
        float innerRadius = Math.min(width, height) / 2f;
        // Half the diagonal, the circle through the corners. A 300x400 view gives inner 150 and
        // outer 250.
        float outerRadius = (float) Math.sqrt(width * width + height * height) / 2f;
        // The phases add, so the radius reaches outerRadius only when both are done.
        float radius = innerRadius * phase(time, firstDelay, firstDuration)
                + (outerRadius - innerRadius) * phase(time, secondDelay, secondDuration);
        // Refilled every frame because the hole is redrawn from scratch rather than grown.
        canvas.drawColor(color, PorterDuff.Mode.SRC);
        if (radius > 0) {
            canvas.drawCircle(width / 2f, height / 2f, radius, paint);
        }
        view.invalidate();
    }

    /**
     * Progress 0..1 of one phase at the given time, eased out.
     */
    public final float phase(int time, int delay, int length) {
        if (time <= delay) {
            return 0;
        }
        // A zero or negative length jumps straight to full once the delay has passed.
        if (length <= 0 || time >= delay + length) {
            return 1;
        }
        float t = (float) (time - delay) / length;
        // Ease-out, so halfway through gives 0.75.
        return 1 - (1 - t) * (1 - t);
    }

    @Override
    public void startAnimators() {
        if (animator == null) {
            // Counts ms from 0 to duration, which update uses directly as the time.
            animator = ValueAnimator.ofInt(0, duration);
            animator.addUpdateListener(new CircleUpdateListener());
        }
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void cancelAnimators() {
        if (animator != null && animator.isRunning()) {
            // end() jumps to the last value, so the layer is left fully opened.
            animator.end();
        }
    }

    public class CircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            update((Integer) animation.getAnimatedValue());
        }
    }
}
