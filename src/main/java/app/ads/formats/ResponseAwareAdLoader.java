/*
 * Loads an ad by storing the request parameters, extras and a ResponseWrapper in the shared loader
 * state. It then builds a new AdLoader through the component with that state, the signal provider,
 * the request source and a default handler, and returns the future from load(prepare()). The state
 * is filled before the builder is created, so the loader sees this request's values.
 */
package app.ads.formats;

import android.os.Bundle;

import app.base.concurrent.PendingFuture;
import app.sdk.core.client.ClientSingletons;

public final class ResponseAwareAdLoader extends AdLoaderBase {
    public final AdLoaderComponent component;
    public final LoaderStateHolder loaderState;
    public final SignalProvider signalProvider;
    public final ResponseTracker responseTracker;
    public final AdRequestSource adRequestSource;
    public final AdapterResponseCollector collector;

    public ResponseAwareAdLoader(AdLoaderComponent component, AdRequestSource adRequestSource,
                                 LoaderStateHolder loaderState, SignalProvider signalProvider,
                                 ResponseTracker responseTracker, AdapterResponseCollector collector) {
        this.component = component;
        this.adRequestSource = adRequestSource;
        this.loaderState = loaderState;
        this.signalProvider = signalProvider;
        this.responseTracker = responseTracker;
        this.collector = collector;
    }

    @Override
    public final PendingFuture loadAd(AdRequestParams adRequestParams, Bundle bundle, AdRequestInfo adRequestInfo, AdLoadRequest adLoadRequest) {
        // The loader state is shared between calls, and each call overwrites the previous
        // request's values.
        this.loaderState.requestParams = adRequestParams;
        this.loaderState.extras = bundle;
        this.loaderState.responseInfo = new ResponseWrapper(adLoadRequest, adRequestInfo, this.responseTracker);

        // The collector is attached only when ADAPTER_RESPONSE_INFO is on. With the flag off, the
        // field is left as it was.
        if ((Boolean) ClientSingletons.instance.flags.get(ConfigFlags.ADAPTER_RESPONSE_INFO)) {
            this.loaderState.collector = this.collector;
        }

        AdLoaderBuilder builder = this.component.newBuilder();
        builder.stateModule = new LoaderStateCallback(this.loaderState);
        builder.signalProvider = this.signalProvider;
        builder.requestSource = this.adRequestSource;
        builder.handlerModule = new DefaultAdHandler(null);

        // Each call builds a new loader from a new builder.
        AdLoader adLoader = builder.build().loader();

        // prepare runs first, and its result is the input to load.
        return adLoader.load(adLoader.prepare());
    }
}
