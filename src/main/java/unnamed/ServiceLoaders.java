package unnamed;

import h.a.u1.o_2;
import h.a.x;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

// Service implementations listed directly instead of being looked up at runtime.
public final class ServiceLoaders {
    public static Iterator exceptionHandlers() {
        try {
            // Fixed one-element list; any construction failure surfaces as a
            // ServiceConfigurationError, as ServiceLoader would raise.
            return Arrays.asList(new x[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static Iterator dispatcherFactories() {
        try {
            // Same pattern as exceptionHandlers, supplying the Android dispatcher factory.
            return Arrays.asList(new o_2[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
