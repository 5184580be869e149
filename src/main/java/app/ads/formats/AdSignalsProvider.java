/*
 * Each get call reads a SignalsSource from the provider. When the SIGNALS_WRAPPER_ENABLED flag is
 * true, it wraps a new AdRequestImpl over that source and the background executor in a
 * SignalsWrapper. Otherwise it returns the shared EmptySignals instance.
 */
package app.ads.formats;

import app.sdk.core.client.ClientSingletons;

import java.util.Objects;

public final class AdSignalsProvider implements AdRequestSupplier {

    public final DependencyProvider provider;

    public AdSignalsProvider(DependencyProvider provider, DependencyProvider dependency) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        SignalsSource signalsSource = (SignalsSource) this.provider.get();
        TaskExecutor executor = AdExecutors.BACKGROUND;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        AdSignals request;

        // The flag value is unboxed, so a null value throws NullPointerException instead of
        // counting as false.
        if ((Boolean) ClientSingletons.instance.flags.get(ConfigFlags.SIGNALS_WRAPPER_ENABLED)) {
            AdRequestImpl impl = new AdRequestImpl(signalsSource, executor);
            int defaultFlags = AdSignals.DEFAULT_FLAGS;
            request = new SignalsWrapper(impl);
        } else {
            int defaultFlags = AdSignals.DEFAULT_FLAGS;
            request = EmptySignals.INSTANCE;
        }

        Objects.requireNonNull(request, "Cannot return null from a non-@Nullable @Provides method");
        return request;
    }
}
