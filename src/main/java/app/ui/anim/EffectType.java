package app.ui.anim;

/**
 * Maps each effect name to the class AnimationBuilder creates by reflection; each class needs a
 * public no-argument constructor.
 */
public enum EffectType {
    RubberBand(RubberBandEffect.class),
    FadeIn(FadeInEffect.class);

    public Class animatorClass;

    EffectType(Class animatorClass) {
        this.animatorClass = animatorClass;
    }
}
