/*
 * Shows a loaded interstitial through the remote adapter. It first prepares the adapter with
 * deferSplash. When the handler's client version is below the SHOW_WITH_CONTEXT_MIN_VERSION flag,
 * it calls the show method that takes no context; otherwise it calls the variant that receives the
 * wrapped context. A remote failure is logged and rethrown as InterstitialException.
 */
package app.ads.formats;

import android.content.Context;

import app.sdk.core.client.ClientSingletons;
import app.wrapper.WrappedObject;

import java.util.Objects;

public final class InterstitialShower implements InterstitialCallback {

    public final InterstitialHandler handler;
    public final LoaderContext request;

    public InterstitialShower(InterstitialHandler handler, LoaderContext request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void showInterstitial(boolean deferSplash, Context context, InterstitialShowListener activityListener) throws InterstitialException {
        InterstitialHandler handler = this.handler;
        LoaderContext request = this.request;
        Objects.requireNonNull(handler);
        try {
            ((RemoteAdLoader) request.adapter).prepareToShow(deferSplash);
            int version = handler.settings.clientVersion;
            // With a minimum of 5, client version 3 uses the show call without a context, and
            // version 5 uses the context variant.
            if (version < ((Integer) ClientSingletons.instance.flags.get(ConfigFlags.SHOW_WITH_CONTEXT_MIN_VERSION)).intValue()) {
                RemoteAdLoader remoteAdLoader = (RemoteAdLoader) request.adapter;
                Objects.requireNonNull(remoteAdLoader);
                try {
                    remoteAdLoader.remote.showInterstitial();
                } catch (Throwable th) {
                    // Wraps the remote error so the outer catch handles both show paths the same
                    // way.
                    throw new AdLoadException(th);
                }
            } else {
                RemoteAdLoader remoteAdLoader = (RemoteAdLoader) request.adapter;
                Objects.requireNonNull(remoteAdLoader);
                try {
                    remoteAdLoader.remote.showInterstitialInContext(new WrappedObject<Context>(context));
                } catch (Throwable th) {
                    throw new AdLoadException(th);
                }
            }
        } catch (AdLoadException e) {
            AdLog.warn("Cannot show interstitial.");
            // Passes the cause, so the InterstitialException carries the remote error rather than
            // the AdLoadException wrapper.
            throw new InterstitialException(e.getCause());
        }
    }
}
