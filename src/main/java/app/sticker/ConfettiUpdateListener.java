/*
 * Runs once per animator frame to spawn, move and retire confetti. The frame's play time in ms
 * drives spawning, which is paced by spawnRate and spawnStep. Each particle's X, Y and rotation
 * are then computed from the time since its own timestamp. Particles whose elapsed time reaches
 * lifeMillis go to the recycle queue. The view is redrawn unless no particles remain and endTime
 * has passed, in which case the emitter is stopped.
 */
package app.sticker;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.animation.Interpolator;

import java.util.Iterator;

import app.sticker.view.Sticker;

public class ConfettiUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ConfettiEmitter emitter;

    public ConfettiUpdateListener(ConfettiEmitter emitter) {

        this.emitter = emitter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        long currentTime = valueAnimator.getCurrentPlayTime();
        Log.e("elapsedTime", "" + currentTime);

        // Spawning stops once endTime is reached, but existing particles keep moving.
        if (currentTime < emitter.endTime) {
            if (emitter.lastSpawnTime == 0) {
                emitter.lastSpawnTime = currentTime;
            } else {
                // The (int) cast truncates, so a product below 1 spawns nothing. The product grows
                // with the time since lastSpawnTime, which only moves when particles spawn, so a
                // spawn becomes more likely the longer none has happened.
                int numNewConfetti = (int) (emitter.random.nextFloat() * emitter.spawnRate
                        * (currentTime - emitter.lastSpawnTime));

                if (numNewConfetti > 0) {
                    // lastSpawnTime moves by spawnStep per particle rather than jumping to
                    // currentTime, so leftover time carries into later frames.
                    emitter.lastSpawnTime += numNewConfetti * emitter.spawnStep;
                    emitter.spawnParticles(numNewConfetti, currentTime);
                    Log.e("numNewConfetti", "" + numNewConfetti);
                }
            }
        }

        Iterator<Sticker> it = emitter.particles.iterator();
        while (it.hasNext()) {
            Sticker sticker = it.next();
            // A timestamp of -1 is replaced by this frame's time, so that particle starts now.
            if (sticker.timestamp == -1) {
                sticker.timestamp = currentTime;
            }

            long elapsedTime = currentTime - sticker.timestamp;
            // A timestamp later than the current time leaves the particle unstarted and untouched
            // this frame.
            sticker.started = (elapsedTime >= 0);

            if (sticker.started) {
                // Set at the end of the block when elapsedTime reaches lifeMillis. Such a particle
                // skips this update and is recycled below.
                if (!sticker.terminated) {
                    // Element 0 of pointBuffer holds each result and is read right after the call,
                    // before the next call writes to it.
                    sticker.computePosition(sticker.pointBuffer, elapsedTime, sticker.initialX, sticker.initialVelocityX, sticker.accelerationX,
                            sticker.millisToTargetVelocityX, sticker.targetVelocityX);
                    sticker.currentX = sticker.pointBuffer[0];

                    sticker.computePosition(sticker.pointBuffer, elapsedTime, sticker.initialY, sticker.initialVelocityY, sticker.accelerationY,
                            sticker.millisToTargetVelocityY, sticker.targetVelocityY);
                    sticker.currentY = sticker.pointBuffer[0];

                    sticker.computePosition(sticker.pointBuffer, elapsedTime, sticker.initialRotation, sticker.initialRotationalVelocity, sticker.rotationalAcceleration,
                            sticker.millisToTargetRotationalVelocity, sticker.targetRotationalVelocity);
                    sticker.currentRotation = sticker.pointBuffer[0];
                    Interpolator interpolator = sticker.interpolator;
                    // With no interpolator the alpha stays 255. spawnParticles always sets the
                    // interpolator to null.
                    int gg = interpolator != null ? (int) (255 * interpolator.getInterpolation(elapsedTime / sticker.lifeMillis)) : 255;
                    sticker.alpha = gg;
                    sticker.terminated = (elapsedTime >= sticker.lifeMillis);
                    // long divided by float gives a fraction. For example, 250 ms of a 1000 ms
                    // lifeMillis gives 0.25, capped at 1.
                    sticker.percentAnimated = Math.min(1, elapsedTime / sticker.lifeMillis);
                }
            }

            if (sticker.terminated) {
                it.remove();
                emitter.recycledParticles.add(sticker);
            }

        }


        // stop runs only when spawning has ended and no particles remain. With endTime at
        // Long.MAX_VALUE from start, the view is invalidated on every frame instead.
        if (emitter.particles.size() == 0 && currentTime >= emitter.endTime) {
            emitter.stop();
        } else {
            emitter.confettiView.invalidate();
        }
    }
}
