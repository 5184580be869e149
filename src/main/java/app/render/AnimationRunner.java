package app.render;

/**
 * A running image animation that a manual pan shifts along with the picture.
 */
public interface AnimationRunner {
    /**
     * Shifts the running animation by the pixels the picture moved.
     */
    void offset(float dx, float dy);
}
