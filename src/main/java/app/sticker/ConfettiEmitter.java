package app.sticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import app.sticker.view.BitmapSticker;
import app.sticker.view.Sticker;
import magic.video.maker.magicvideomaker.R;

/**
 * Spawns and recycles sticker particles that ConfettiView draws over the parent.
 */
public class ConfettiEmitter {
    public ValueAnimator animator;
    public long endTime;
    public float spawnRate;
    public float spawnStep;
    public int angleMin;
    public int angleMax;
    public long lastSpawnTime;
    public int emittedCount;
    public float spinMin;
    public float spinMax;
    public float velocityXRange;
    public float velocityYRange;
    public float baseVelocityX;
    public float baseVelocityY;
    public Float scaleMin;
    public Float scaleMax;
    public long lifetime;
    public Rect bounds;

    public final ConfettiView confettiView;
    public final ViewGroup parent;
    public final ConfettiBounds area;

    public final Random random = new Random();
    public final Queue<Sticker> recycledParticles = new LinkedList<>();
    public final List<Sticker> particles;

    public final Overlay particleSource;

    public ConfettiEmitter(Context context, Overlay generator, ConfettiBounds area, ViewGroup parent) {
        ConfettiView confettiView = new ConfettiView(context,null);
        // -1 is MATCH_PARENT, so the view covers the whole parent.
        confettiView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        confettiView.setElevation((float) context.getResources().getDimensionPixelOffset(R.dimen.confetti_default_elevation));
        // The view holds this same list, so it draws exactly what the update listener adds and
        // removes.
        this.particles = new ArrayList<>(300);
        this.particleSource = generator;
        this.area = area;
        this.parent = parent;
        this.confettiView = confettiView;
        this.confettiView.confetti = this.particles;
        this.confettiView.addOnAttachStateChangeListener(new ConfettiDetachListener(this));
        // -1 means no fixed lifetime. damping then starts at Long.MAX_VALUE and only leaving the
        // bounds shortens it.
        this.lifetime = -1;
        // Bounds are captured here, so the parent must be laid out first. A later resize is not
        // reflected.
        this.bounds = new Rect(0, 0, parent.getWidth(), parent.getHeight());
    }

    /**
     * Uniform in [b - v, b + v). For example, b = -2 and v = 0.5 give [-2.5, -1.5). v = 0 always
     * returns b.
     */
    public final float randomInRange(float b, float v, Random random2) {
        return ((random2.nextFloat() * 2.0f) - 1.0f) * v + b;
    }


    /**
     * Recycled particles are reused first. A bitmap is chosen only for new ones, so a reused
     * particle keeps its earlier bitmap.
     */
    public final void spawnParticles(int count, long timestamp) {
        for (int i = 0; i < count; i++) {
            Sticker particle = recycledParticles.poll();
            if (particle == null) {
                // particleSource must be a BitmapListSource, or this cast throws.
                BitmapListSource source = (BitmapListSource) particleSource;
                particle = new BitmapSticker((Bitmap) source.bitmaps.get(random.nextInt(source.bitmapCount)));
            }

            // clear the state left from an earlier use of a recycled particle
            particle.timestamp = 0L;
            particle.rotationSpeed = 0.0f;
            particle.rotation = 0.0f;
            particle.accelerationY = 0.0f;
            particle.accelerationX = 0.0f;
            particle.posY = 0.0f;
            particle.posX = 0.0f;
            particle.targetValue = null;
            particle.endValue = null;
            particle.holdTime = null;
            particle.endTime = null;
            particle.velocityX = 0.0f;
            particle.velocityY = 0.0f;
            particle.progress = 0.0f;
            particle.startValue = null;
            particle.startDelay = null;
            particle.startTime = 0L;
            particle.damping = 0.0f;
            particle.speedScale = 0.0f;
            particle.interpolator = null;
            particle.offsetY = 0.0f;
            particle.offsetX = 0.0f;
            particle.scale = 0.0f;
            particle.alpha = 255;
            particle.finished = false;
            particle.visible = false;

            particle.timestamp = timestamp;
            // rotation and rotationSpeed carry the start X and Y. X lies in [0, area.right) and Y
            // in [top, bottom). With top == bottom, every particle starts on the same line.
            particle.rotation = random.nextFloat() * area.right;
            particle.rotationSpeed = random.nextFloat() * (area.bottom - area.top) + area.top;
            particle.accelerationX = randomInRange(baseVelocityX, velocityXRange, random);
            particle.accelerationY = randomInRange(baseVelocityY, velocityYRange, random);
            particle.posX = randomInRange(0.0f, 0.0f, random);
            particle.posY = randomInRange(0.0f, 0.0f, random);

            particle.endValue = null;
            particle.targetValue = null;
            particle.velocityX = randomInRange(angleMin, angleMax, random);
            particle.velocityY = randomInRange(0.0f, 0.0f, random);
            particle.progress = randomInRange(spinMin, spinMax, random);
            // When scaleMin is set, scaleMax must be set too, or unboxing throws.
            particle.startValue = scaleMin != null
                    ? Float.valueOf(randomInRange(scaleMin.floatValue(), scaleMax.floatValue(), random)) : null;
            particle.startTime = lifetime;
            particle.interpolator = null;

            Rect boundsRect = this.bounds;
            particle.clipBounds = boundsRect;
            // These times depend on the random values above, so they must be computed after them.
            particle.endTime = Sticker.timeUntilThreshold(particle.endValue, particle.accelerationX, particle.posX);
            particle.holdTime = Sticker.timeUntilThreshold(particle.targetValue, particle.accelerationY, particle.posY);
            particle.startDelay = Sticker.timeUntilThreshold(particle.startValue, particle.velocityY, particle.progress);
            // A negative startTime means unlimited. The two mins then shorten damping to the time
            // until the particle has left the bounds, counting its own width and height.
            particle.damping = particle.startTime >= 0 ? (float) particle.startTime : (float) Long.MAX_VALUE;
            particle.damping = Math.min(Sticker.timeUntilPosition(particle.rotation, particle.accelerationX, particle.posX, particle.endTime, particle.endValue,
                    (boundsRect.left - particle.getIntrinsicWidth()), boundsRect.right),particle.damping);
            particle.damping = Math.min(Sticker.timeUntilPosition(particle.rotationSpeed, particle.accelerationY, particle.posY, particle.holdTime, particle.targetValue,
                    (boundsRect.top - particle.getIntrinsicHeight()), boundsRect.bottom),particle.damping);

            particle.paint.setAlpha(particle.alpha);
            particles.add(particle);
        }
    }

    /**
     * start clears terminated, so the layout request runs at most once per start.
     */
    public void stop() {
        if (this.animator != null) {
            this.animator.cancel();
        }

        ConfettiView confettiView2 = this.confettiView;
        if (!confettiView2.terminated) {
            confettiView2.terminated = true;
            confettiView2.getParent().requestLayout();
        }
    }
}
