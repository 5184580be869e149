package studio.mojo.kit.render.engine.anim;

/**
 * Events of a template's animation run.
 */
public interface AnimationEvents {

    /**
     * Receives the animation events; it declares none of its own.
     */
    interface Listener {
    }
}
