/*
 * Completable observer that keeps its upstream Disposable in the atomic reference it extends.
 * onSubscribe sets it once, dispose releases it, and both terminal signals swap in the DISPOSED
 * marker. Errors are wrapped and passed to AnimMath.reportError, and failures there are only
 * logged.
 */
package app.render;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {

    @Override
    public void onError(Throwable th) {

        lazySet(DisposableHelper.DISPOSED);

        try {
            AnimMath.reportError(new ErrorWrapper(th));
        } catch (Exception ex) {
            Log.d("RunnableExc", "sm_5516a---"+ex.getMessage());
        }
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

}
