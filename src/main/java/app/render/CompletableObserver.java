package app.render;

/**
 * Receives the subscription and then exactly one of onComplete or onError.
 */
public interface CompletableObserver {
    /**
     * Called first, with the handle for the work, before either end callback.
     */
    void onSubscribe(Disposable d);

    void onComplete();

    void onError(Throwable e);
}
