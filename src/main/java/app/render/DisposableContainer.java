package app.render;

/**
 * Declares one boolean check on a Disposable; the implementer decides what the result means.
 */
public interface DisposableContainer {

    boolean test(Disposable d);
}
