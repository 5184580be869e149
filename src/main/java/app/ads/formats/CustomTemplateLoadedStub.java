/*
 * Binder stub for the custom-template-loaded callback. For transaction code 1, it reads a binder,
 * turns it into a NativeCustomTemplateAd, passes that to onCustomTemplateAdLoaded, and reports
 * success. Any other code returns false so the base class can handle it.
 */
package app.ads.formats;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomTemplateLoadedStub extends BaseBinderStub implements CustomTemplateLoadedCallback {
    public CustomTemplateLoadedStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int second) {
        if (code == 1) {
            IBinder binder = in.readStrongBinder();
            NativeCustomTemplateAd ad = null;
            // A null binder reaches the listener as a null ad.
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                // queryLocalInterface returns the object itself when it lives in this process;
                // otherwise a proxy wraps the binder for cross-process calls.
                if (local instanceof NativeCustomTemplateAd) {
                    ad = (NativeCustomTemplateAd) local;
                } else {
                    ad = new NativeCustomTemplateAdProxy(binder);
                }
            }

            ParcelUtils.finishReading(in);
            ((CustomTemplateLoadedListener) this).onCustomTemplateAdLoaded(ad);
            // Writing no exception tells the remote caller the call succeeded. A concrete subclass
            // must also implement CustomTemplateLoadedListener, or the cast before this line
            // throws.
            out.writeNoException();
            return true;
        }

        return false;
    }
}
