package app.render;

/**
 * A piece of work that reports its end to a CompletableObserver.
 */
public interface CompletableSource {
    /**
     * Takes the observer that will be told how this work ends.
     */
    void subscribe(CompletableObserver observer);
}
