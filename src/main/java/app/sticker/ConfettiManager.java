/*
 * Builds a ConfettiEmitter that sends confetti up from just below a parent view, and starts it.
 * The first constructor call reads pixel sizes from resources into static fields and picks one of
 * two velocity sets depending on StickerImageUtil.ready. Later calls reuse those values because
 * confettiSize is then non-zero. buildConfetti sets the bitmaps, spawn line and velocities. start
 * resets the emitter, attaches its view to the parent and runs an endless animator whose listener
 * spawns and moves the particles.
 */
package app.sticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Iterator;

import app.sticker.view.Sticker;
import magic.video.maker.magicvideomaker.R;

public class ConfettiManager {

    public ConfettiEmitter emitter;

    /**
     * 0 means the static sizes have not been loaded yet.
     */
    public static int confettiSize = 0;

    /**
     * Pixel values read from dimens. buildConfetti divides them by 1000 because the update
     * listener works in milliseconds.
     */
    public static int slowVelocity, normalVelocity;


    public ConfettiManager(ViewGroup parent) {
        if (confettiSize == 0) {
            Resources res = parent.getResources();
            confettiSize = res.getDimensionPixelSize(R.dimen.default_confetti_size);

            if (StickerImageUtil.ready) {

                slowVelocity = res.getDimensionPixelOffset(R.dimen.default_velocity_slow1);
                normalVelocity = res.getDimensionPixelOffset(R.dimen.default_velocity_normal1);
                int fastVelocity = res.getDimensionPixelOffset(R.dimen.default_velocity_fast1);
            } else {
                slowVelocity = res.getDimensionPixelOffset(R.dimen.default_velocity_slow);
                normalVelocity = res.getDimensionPixelOffset(R.dimen.default_velocity_normal);
                int fastVelocity = res.getDimensionPixelOffset(R.dimen.default_velocity_fast);
            }

            int explosionRadius = res.getDimensionPixelOffset(R.dimen.default_explosion_radius);
        }

    }

    public static ConfettiManager buildConfetti(ViewGroup parent, int[] colors) {

        ConfettiManager confettiManager = new ConfettiManager(parent);

        // top and bottom are both the parent height plus confettiSize, so every particle starts on
        // one line one confetti size below the parent's bottom edge, with x spread across the full
        // width. For example, height 1000 and size 40 give y = 1040.
        ConfettiBounds bounds
                = new ConfettiBounds(0, parent.getHeight() + confettiSize, parent.getWidth(),
                parent.getHeight() + confettiSize);

        Context context = parent.getContext();

        Paint paint = StickerImageUtil.paint;
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        // the colors array must hold at least one entry
        int firstColor = colors[0];
        if (StickerImageUtil.ready) {
            bitmaps.add(StickerImageUtil.withRandomAlpha(35));
            bitmaps.add(StickerImageUtil.withRandomAlpha(30));
            bitmaps.add(StickerImageUtil.withRandomAlpha(22));
            bitmaps.add(StickerImageUtil.withRandomAlpha(15));
        } else {
            bitmaps.add(StickerImageUtil.withRandomAlpha(55));
            bitmaps.add(StickerImageUtil.withRandomAlpha(45));
            bitmaps.add(StickerImageUtil.withRandomAlpha(30));
            bitmaps.add(StickerImageUtil.withRandomAlpha(20));
        }

        Overlay source
                = new BitmapListSource(confettiManager, bitmaps, bitmaps.size());

        ConfettiEmitter confettiEmitter =
                new ConfettiEmitter(context, source, bounds, parent);

        confettiEmitter.baseVelocityX = 0.0f;
        // A negative Y velocity moves particles up. With normalVelocity 600 and slowVelocity 200,
        // baseVelocityY is -0.6 and the range is -0.2, so each particle's Y speed falls in (-0.8,
        // -0.4] px/ms and its X speed in (-0.2, 0.2].
        confettiEmitter.velocityXRange = -slowVelocity / 1000.0f;
        confettiEmitter.baseVelocityY = -normalVelocity / 1000.0f;
        confettiEmitter.velocityYRange = -slowVelocity / 1000.0f;
        confettiEmitter.initialRotation = 0;
        confettiEmitter.initialRotationDeviation = 0;
        confettiEmitter.rotationalAcceleration = 0.0f;
        confettiEmitter.rotationalAccelerationDeviation = 0.0f;
        confettiEmitter.targetRotationalVelocity = 0.0f;
        confettiEmitter.targetRotationalVelocityDeviation = 0.0f;

        confettiManager.emitter = confettiEmitter;

        return confettiManager;
    }

    /**
     * Resets and runs the emitter. Old particles are moved to the recycle queue, the view is
     * attached to emitter.parent, moving it from another parent if needed, and an animator lasting
     * Long.MAX_VALUE drives ConfettiUpdateListener until stop cancels it.
     */
    public ConfettiEmitter start() {
        emitter.emittedCount = 0;
        emitter.endTime = Long.MAX_VALUE;
        // With spawnRate 0.01, 500 ms after lastSpawnTime the listener spawns (int)(r * 0.01 *
        // 500) particles, which is 0 to 4. Each one moves lastSpawnTime forward by spawnStep, that
        // is 100 ms.
        emitter.spawnRate = 0.01f;
        emitter.spawnStep = 100.0f;

        // The old animator is cancelled first so that two listeners never update the same
        // particles.
        if (emitter.animator != null) {
            emitter.animator.cancel();
        }

        // With 0 here, the new animator's first frame only records its time.
        emitter.lastSpawnTime = 0;

        // Iterator.remove lets particles be moved while iterating without a
        // ConcurrentModificationException.
        Iterator<Sticker> it = emitter.particles.iterator();
        while (it.hasNext()) {
            Sticker sticker = it.next();
            emitter.recycledParticles.add(sticker);
            it.remove();
        }

        ViewParent parent = emitter.confettiView.getParent();
        if (parent != null) {
            if (parent != emitter.parent) {
                ((ViewGroup) parent).removeView(emitter.confettiView);
                emitter.parent.addView(emitter.confettiView);
            }
        } else {
            emitter.parent.addView(emitter.confettiView);
        }

        // Clearing terminated lets a later stop request layout again.
        emitter.confettiView.terminated = false;
        // emittedCount is 0 here, so no particles are created at start.
        emitter.spawnParticles(emitter.emittedCount, 0);

        // The animated value is never read. The animator only serves as a frame clock, and the
        // listener reads its play time.
        emitter.animator = ValueAnimator.ofInt(0).setDuration(Long.MAX_VALUE);
        emitter.animator.addUpdateListener(new ConfettiUpdateListener(emitter));
        emitter.animator.start();
        return emitter;
    }
}
