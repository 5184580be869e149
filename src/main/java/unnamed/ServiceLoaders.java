/*
 * Returns one-element iterators over fixed kotlinx.coroutines implementations: the Android
 * exception pre-handler and the Android main-dispatcher factory. Any Throwable raised while
 * building them is rethrown as ServiceConfigurationError, the error java.util.ServiceLoader raises
 * for a faulty provider.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

// Service implementations listed directly instead of being looked up at runtime.
public final class ServiceLoaders {
    /**
     * Each call builds a new handler instance; the iterator comes from a fixed-size list, so its
     * remove is unsupported.
     */
    public static Iterator exceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static Iterator dispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
