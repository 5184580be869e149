package app.ui.anim;

import android.animation.ValueAnimator;
import android.view.View;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Entry point: animate(type).playOn(view) resets the view and starts a fresh effect.
 */
public class AnimationFacade {

    public static AnimationBuilder animate(EffectType type) {
        return new AnimationBuilder(type);
    }

    public static final class AnimationResult {

        public View view;

        private AnimationResult(AnimationEffect effect, View view) {
            this.view = view;
        }

    }

    public static final class AnimationBuilder {

        public AnimationEffect effect;

        public View targetView;
        public List<android.animation.Animator.AnimatorListener> listeners = new ArrayList<>();
        public long duration = 1000;

        /**
         * The builder's repeatCount is never passed on; playOn forces the effect's count to 0.
         */
        public int repeatCount = 1;

        /**
         * Float.MAX_VALUE means "not set"; playOn then pivots on the view's measured center.
         */
        public float pivotX = Float.MAX_VALUE;
        public float pivotY = Float.MAX_VALUE;

        private AnimationBuilder(EffectType type) {
            Objects.requireNonNull(type);
            try {
                // A class without an accessible no-argument constructor becomes an Error here
                // rather than a checked exception.
                this.effect = (AnimationEffect) (type.animatorClass.newInstance());
            } catch (Exception e) {
                throw new Error("Can not init animatorClazz instance");
            }
        }

        public AnimationResult playOn(View targetView) {
            this.targetView = targetView;
            AnimationEffect effect = this.effect;
            long duration = this.duration;
            float pivotX = this.pivotX;
            float pivotY = this.pivotY;
            List<android.animation.Animator.AnimatorListener> listeners = this.listeners;
            Objects.requireNonNull(effect);
            // The transform is reset to identity first so the effect starts from a neutral state
            // whatever ran before.
            targetView.setAlpha(1);
            targetView.setScaleX(1);
            targetView.setScaleY(1);
            targetView.setTranslationX(0);
            targetView.setTranslationY(0);
            targetView.setRotation(0);
            targetView.setRotationY(0);
            targetView.setRotationX(0);
            effect.animate(targetView);
            if (pivotX == Float.MAX_VALUE) {
                // Uses the measured size, so a view not yet measured gets a pivot of 0; e.g. a 200
                // px wide view pivots at 100.
                targetView.setPivotX(targetView.getMeasuredWidth() / 2.0f);
            } else {
                targetView.setPivotX(pivotX);
            }
            if (pivotY == Float.MAX_VALUE) {
                targetView.setPivotY(targetView.getMeasuredHeight() / 2.0f);
            } else {
                targetView.setPivotY(pivotY);
            }
            effect.duration = duration;
            // Overrides any subclass repeat value so each play runs once.
            effect.repeatCount = 0;
            effect.animatorSet.setInterpolator(null);
            effect.animatorSet.setStartDelay(0);
            if (listeners.size() > 0) {
                // Listeners are added each play; playing the same effect again would stack
                // duplicates.
                for (android.animation.Animator.AnimatorListener listener : listeners) {
                    effect.animatorSet.addListener(listener);
                }
            }
            for (android.animation.Animator animator : effect.animatorSet
                    .getChildAnimations()) {
                if (animator instanceof ValueAnimator) {
                    ValueAnimator valueAnimator = (ValueAnimator) animator;
                    // Repeat settings go on each child, since an AnimatorSet has no repeat count
                    // of its own.
                    valueAnimator.setRepeatCount(effect.repeatCount);
                    valueAnimator.setRepeatMode(ValueAnimator.RESTART);
                }
            }
            // The set duration replaces each child's own duration.
            effect.animatorSet.setDuration(effect.duration);
            effect.animatorSet.start();
            View view = this.targetView;
            return new AnimationResult(effect, view);
        }
    }
}
