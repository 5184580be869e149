/*
 * Spawns and owns the confetti particles for one ConfettiView added to a parent ViewGroup.
 * ConfettiManager sets the velocity and rotation fields and starts an animator.
 * ConfettiUpdateListener then calls spawnParticles on each frame and moves finished particles from
 * particles to recycledParticles. The view is given the same particles list as its confetti.
 * spawnParticles reuses a recycled particle before it builds a new BitmapSticker, and stop cancels
 * the animator and marks the view terminated.
 */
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

public class ConfettiEmitter {
    public ValueAnimator animator;
    /**
     * Play time in ms after which no new particles spawn. start sets it to Long.MAX_VALUE.
     */
    public long endTime;
    /**
     * Scales the random spawn count per ms in the update listener. spawnStep is how many ms
     * lastSpawnTime moves forward for each particle spawned.
     */
    public float spawnRate;
    public float spawnStep;
    public int initialRotation;
    public int initialRotationDeviation;
    /**
     * 0 means no frame has been seen yet, so the first frame only records its time.
     */
    public long lastSpawnTime;
    /**
     * The number of particles spawnParticles creates when start runs. start sets it to 0, so no
     * particles exist at time 0.
     */
    public int emittedCount;
    public float rotationalAcceleration;
    public float rotationalAccelerationDeviation;
    public float velocityXRange;
    public float velocityYRange;
    public float baseVelocityX;
    public float baseVelocityY;
    public Float targetRotationalVelocity;
    public Float targetRotationalVelocityDeviation;
    public long lifetime;
    /**
     * Taken from the parent's size at construction, so a parent that has not been laid out yet
     * gives an empty rect.
     */
    public Rect bounds;

    public final ConfettiView confettiView;
    public final ViewGroup parent;
    public final ConfettiBounds area;

    public final Random random = new Random();
    public final Queue<Sticker> recycledParticles = new LinkedList<>();
    /**
     * Created with capacity 300 and handed to the view, so adding to or removing from this list
     * changes what the view holds.
     */
    public final List<Sticker> particles;

    public final Overlay particleSource;

    public ConfettiEmitter(Context context, Overlay generator, ConfettiBounds area, ViewGroup parent) {
        ConfettiView confettiView = new ConfettiView(context,null);
        // -1 is MATCH_PARENT in both directions, so the view covers its whole parent.
        confettiView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        confettiView.setElevation((float) context.getResources().getDimensionPixelOffset(R.dimen.confetti_default_elevation));
        this.particles = new ArrayList<>(300);
        this.particleSource = generator;
        this.area = area;
        this.parent = parent;
        this.confettiView = confettiView;
        this.confettiView.confetti = this.particles;
        // Detaching the view from its window calls stop on this emitter.
        this.confettiView.addOnAttachStateChangeListener(new ConfettiDetachListener(this));
        // -1 means no fixed lifetime. lifeMillis then starts at Long.MAX_VALUE and only leaving the
        // bounds shortens it.
        this.lifetime = -1;
        this.bounds = new Rect(0, 0, parent.getWidth(), parent.getHeight());
    }

    /**
     * Returns b plus a uniform offset in [-v, v). nextFloat lies in [0, 1), so the factor lies in
     * [-1, 1). For b = 2 and v = 0.5 the result is in [1.5, 2.5). When v is 0 the result is always
     * b.
     */
    public final float randomInRange(float b, float v, Random random2) {
        return ((random2.nextFloat() * 2.0f) - 1.0f) * v + b;
    }


    public final void spawnParticles(int count, long timestamp) {
        for (int i = 0; i < count; i++) {
            // A recycled particle is taken first. A new BitmapSticker is made from a random source
            // bitmap only when the queue is empty.
            Sticker particle = recycledParticles.poll();
            if (particle == null) {
                // The particle source must be a BitmapListSource or this cast throws.
                BitmapListSource source = (BitmapListSource) particleSource;
                particle = new BitmapSticker((Bitmap) source.bitmaps.get(random.nextInt(source.bitmapCount)));
            }

            // clear the state left from an earlier use of a recycled particle
            particle.timestamp = 0L;
            particle.initialY = 0.0f;
            particle.initialX = 0.0f;
            particle.initialVelocityY = 0.0f;
            particle.initialVelocityX = 0.0f;
            particle.accelerationY = 0.0f;
            particle.accelerationX = 0.0f;
            particle.targetVelocityY = null;
            particle.targetVelocityX = null;
            particle.millisToTargetVelocityY = null;
            particle.millisToTargetVelocityX = null;
            particle.initialRotation = 0.0f;
            particle.initialRotationalVelocity = 0.0f;
            particle.rotationalAcceleration = 0.0f;
            particle.targetRotationalVelocity = null;
            particle.millisToTargetRotationalVelocity = null;
            particle.ttl = 0L;
            particle.lifeMillis = 0.0f;
            particle.percentAnimated = 0.0f;
            particle.interpolator = null;
            particle.currentY = 0.0f;
            particle.currentX = 0.0f;
            particle.currentRotation = 0.0f;
            particle.alpha = 255;
            particle.started = false;
            particle.terminated = false;

            particle.timestamp = timestamp;
            // The start X lies in [0, area.right) and the start Y in [top, bottom). With
            // top == bottom, every particle starts on the same line.
            particle.initialX = random.nextFloat() * area.right;
            particle.initialY = random.nextFloat() * (area.bottom - area.top) + area.top;
            particle.initialVelocityX = randomInRange(baseVelocityX, velocityXRange, random);
            particle.initialVelocityY = randomInRange(baseVelocityY, velocityYRange, random);
            // With base 0 and range 0 these come out as 0, though each call still uses up one
            // random draw.
            particle.accelerationX = randomInRange(0.0f, 0.0f, random);
            particle.accelerationY = randomInRange(0.0f, 0.0f, random);

            particle.targetVelocityX = null;
            particle.targetVelocityY = null;
            particle.initialRotation = randomInRange(initialRotation, initialRotationDeviation, random);
            particle.initialRotationalVelocity = randomInRange(0.0f, 0.0f, random);
            particle.rotationalAcceleration = randomInRange(rotationalAcceleration, rotationalAccelerationDeviation, random);
            // When targetRotationalVelocity is set, its deviation must be set too, or unboxing throws.
            particle.targetRotationalVelocity = targetRotationalVelocity != null
                    ? Float.valueOf(randomInRange(targetRotationalVelocity.floatValue(), targetRotationalVelocityDeviation.floatValue(), random)) : null;
            particle.ttl = lifetime;
            particle.interpolator = null;

            // Every particle shares this one Rect as its clip bounds.
            Rect boundsRect = this.bounds;
            particle.clipBounds = boundsRect;
            // These times are computed before lifeMillis because the exit-time calls below take
            // them as inputs.
            particle.millisToTargetVelocityX = Sticker.timeUntilThreshold(particle.targetVelocityX, particle.initialVelocityX, particle.accelerationX);
            particle.millisToTargetVelocityY = Sticker.timeUntilThreshold(particle.targetVelocityY, particle.initialVelocityY, particle.accelerationY);
            particle.millisToTargetRotationalVelocity = Sticker.timeUntilThreshold(particle.targetRotationalVelocity, particle.initialRotationalVelocity, particle.rotationalAcceleration);
            // A negative ttl means unlimited. The two mins then shorten lifeMillis to the time
            // until the particle has left the bounds, counting its own width and height.
            particle.lifeMillis = particle.ttl >= 0 ? (float) particle.ttl : (float) Long.MAX_VALUE;
            particle.lifeMillis = Math.min(Sticker.timeUntilPosition(particle.initialX, particle.initialVelocityX, particle.accelerationX, particle.millisToTargetVelocityX, particle.targetVelocityX,
                    (boundsRect.left - particle.getIntrinsicWidth()), boundsRect.right),particle.lifeMillis);
            particle.lifeMillis = Math.min(Sticker.timeUntilPosition(particle.initialY, particle.initialVelocityY, particle.accelerationY, particle.millisToTargetVelocityY, particle.targetVelocityY,
                    (boundsRect.top - particle.getIntrinsicHeight()), boundsRect.bottom),particle.lifeMillis);

            // The paint alpha takes the value 255 set by the reset above.
            particle.paint.setAlpha(particle.alpha);
            // Adding to particles is what makes the particle visible to the update listener and
            // the view.
            particles.add(particle);
        }
    }

    /**
     * Cancels the animator if there is one. Only the first call after start marks the view
     * terminated and requests layout on its parent, so the view must have a parent at that point.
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
