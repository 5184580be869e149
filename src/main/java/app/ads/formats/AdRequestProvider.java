/*
 * On each get call, builds a new AdRequestImpl from the AdConfig given by the stored provider and
 * the shared background executor.
 */
package app.ads.formats;

import java.util.Objects;

public final class AdRequestProvider implements AdRequestSupplier {

    public final DependencyProvider provider;

    public AdRequestProvider(DependencyProvider provider, DependencyProvider dependency) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        AdConfig config = (AdConfig) this.provider.get();
        TaskExecutor executor = AdExecutors.BACKGROUND;
        // Throws NullPointerException with this message if the static background executor is null.
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return new AdRequestImpl(config, executor);
    }
}
