/*
 * Loads banner or interscroller ads through a remote adapter and builds the resulting ad object.
 * loadBannerAd resolves the ad size and calls the matching remote load method.
 * createInterscrollerView then gets the adapter's view, wraps it in a BannerAd from the factory,
 * attaches listeners, and stores the load handle in the loader state. Both methods take the
 * interscroller path only when the INTERSCROLLER_ENABLED flag is on and the request is marked
 * interscroller, so they must agree on that flag. Every remote failure reaches the caller as
 * AdLoadException.
 */
package app.ads.formats;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import app.common.CommonUtils;
import app.sdk.AdDimensions;
import app.sdk.core.client.AdSizeConfig;
import app.sdk.core.client.ClientSingletons;
import app.sdk.core.util.JsonUtils;
import app.wrapper.WrappedObject;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class BannerAdapterWrapper implements AdLoaderStrategy {

    public final Executor executor;
    public final Context context;
    public final AdViewFactory adLoader;

    public BannerAdapterWrapper(Context context, AdViewFactory adLoader, Executor executor) {
        this.context = context;
        this.adLoader = adLoader;
        this.executor = executor;
    }

    @Override
    public final void loadBannerAd(AdLoadRequest request, AdRequestInfo requestInfo, LoaderContext loaderContext) throws AdLoadException {
        AdSizeConfig adSize = request.configuration.params.adSize;

        // An adaptive size keeps its width and height, with the height also set as the adaptive
        // height. For example, an adaptive 320x50 becomes AdDimensions(320, 50) with
        // adaptiveHeight 50.
        if (adSize.isAdaptive) {
            int width = adSize.width;
            int height = adSize.height;
            AdDimensions gsize = new AdDimensions(width, height);
            gsize.adaptiveHeightSet = true;
            gsize.adaptiveHeight = height;
            adSize = new AdSizeConfig(this.context, gsize);
        } else if ((Boolean) ClientSingletons.instance.flags.get(ConfigFlags.INTERSCROLLER_ENABLED) && requestInfo.isInterscroller) {
            int width = adSize.width;
            int height = adSize.height;
            AdDimensions gsize = new AdDimensions(width, height);
            gsize.interscroller = true;
            gsize.interscrollerHeight = height;
            adSize = new AdSizeConfig(this.context, gsize);
        } else {
            // Otherwise the size is resolved from the request's format list.
            adSize = CommonUtils.resolveAdSize(this.context, requestInfo.formats);
        }

        RemoteAdLoader remoteAdLoader = (RemoteAdLoader) loaderContext.adapter;
        AdRequestParams params = request.configuration.params;
        // Server parameters are passed as JSON text, and adapter settings are serialized by
        // JsonUtils.
        String serverParameters = requestInfo.serverParameters.toString();
        String adapterSettings = JsonUtils.toJson(requestInfo.adapterSettings);
        RemoteAdListener listener = (RemoteAdListener) loaderContext.listener;
        // A missing adapter fails here with NullPointerException before any remote call.
        Objects.requireNonNull(remoteAdLoader);
        if ((Boolean) ClientSingletons.instance.flags.get(ConfigFlags.INTERSCROLLER_ENABLED) && requestInfo.isInterscroller) {
            try {
                remoteAdLoader.remote.loadInterscrollerAd(
                        new WrappedObject<Context>(this.context),
                        adSize,
                        params.clientRequest,
                        serverParameters,
                        adapterSettings,
                        listener
                );
            } catch (Throwable th) {
                // Any throwable, including runtime exceptions from the remote call, is wrapped so
                // that callers handle a single exception type.
                throw new AdLoadException(th);
            }
        } else {
            try {
                remoteAdLoader.remote.loadBannerAd(
                        new WrappedObject<Context>(this.context),
                        adSize,
                        params.clientRequest,
                        serverParameters,
                        adapterSettings,
                        listener
                );
            } catch (Throwable th) {
                throw new AdLoadException(th);
            }
        }
    }

    @Override
    public final Object createInterscrollerView(AdLoadRequest request, AdRequestInfo requestInfo, LoaderContext loaderContext) throws AdLoadException {
        View adView = null;

        if ((Boolean) ClientSingletons.instance.flags.get(ConfigFlags.INTERSCROLLER_ENABLED) && requestInfo.isInterscroller) {
            RemoteAdLoader remoteAdLoader = (RemoteAdLoader) loaderContext.adapter;
            Objects.requireNonNull(remoteAdLoader);
            InterscrollerAd interscrollerAd;
            try {
                // After loadInterscrollerAd, this ad must be non-null; a null value is logged and
                // turned into AdLoadException.
                interscrollerAd = remoteAdLoader.remote.getInterscrollerAd();
            } catch (Throwable th) {
                throw new AdLoadException(th);
            }

            if (interscrollerAd == null) {
                AdLog.error("getInterscrollerAd should not be null after loadInterscrollerAd loaded ad.");
                throw new AdLoadException(new Exception("getInterscrollerAd should not be null after loadInterscrollerAd loaded ad."));
            }

            boolean isDefaultAd;
            try {
                adView = (View) WrappedObject.unwrap(interscrollerAd.getView());
                isDefaultAd = interscrollerAd.isDefault();
            } catch (RemoteException e) {
                throw new AdLoadException(e);
            }

            // A null view is rejected, because both the factory and the view holder need a view.
            if (adView == null) {
                throw new AdLoadException(new Exception("BannerAdapterWrapper interscrollerView should not be null"));
            }

            // For a default ad, the view goes through ViewLoadTask on the main executor. get
            // blocks this thread until that task finishes, and its result replaces adView.
            if (isDefaultAd) {
                try {
                    adView = (View) ((FutureBase) FutureUtils.transform(
                            FutureUtils.immediate(null),
                            new ViewLoadTask(this, adView, requestInfo),
                            AdExecutors.MAIN
                    )).get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new AdLoadException(e);
                }
            }
        } else {
            RemoteAdLoader remoteAdLoader = (RemoteAdLoader) loaderContext.adapter;
            Objects.requireNonNull(remoteAdLoader);
            try {
                adView = (View) WrappedObject.unwrap(remoteAdLoader.remote.getView());
            } catch (Throwable th) {
                throw new AdLoadException(th);
            }
        }

        // Uses the first entry of requestInfo.formats, so the format list must not be empty.
        BannerAd adLoader = this.adLoader.create(
                new AdRequestContext(request, requestInfo, loaderContext.adapterId),
                new BannerParams(adView, null, new BannerListenerAdapter((RemoteAdLoader) loaderContext.adapter), (AdFormatSpec) requestInfo.formats.get(0))
        );

        ((AdViewHolder) ((BannerAdImpl) adLoader).viewHolderProvider.get()).setView(adView);
        // Ad events are delivered to the adapter listener on this wrapper's executor.
        adLoader.getEventEmitter().addListener(new AdEventListener((RemoteAdLoader) loaderContext.adapter), this.executor);

        LoaderState loaderState = (LoaderState) loaderContext.listener;
        AdLoadHandle handle = adLoader.getLoadHandle();

        // The handle is written under the loader state's lock, so threads that read it under the
        // same lock see it.
        synchronized (loaderState) {
            loaderState.loadHandle = handle;
        }

        return adLoader.getResult();
    }
}
