package common.assets.util;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ads.AdManager;
import app.render.AnimMath;

/**
 * Asset reading, the screen-opening step after startActivity, and the fatal-error check of the
 * Rx-like code.
 */
public final class AssetUtils {

    private AssetUtils() {
    }

    /** The whole asset as UTF-8 text; a missing asset throws IllegalStateException. */
    public static String readAsset(Context context, String path) {
        // The stream is closed even when reading throws.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // With a non-empty buffer, read returns at least 1 byte or -1 at the end, so > 0 stops
            // only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The checked IOException becomes unchecked, so callers need not catch it, and the
            // path is kept in the message.
            throw new IllegalStateException("cannot read asset " + path, e);
        }
    }

    public static String loadJsonFromAsset(Context context, String path) {
        return readAsset(context, path);
    }

    /** Slides the screen just started in. */
    public static void onLaunch(Activity activity) {
        AnimMath.applyTransition(activity);
    }

    /**
     * This does the same as onLaunch, and the three launch methods stay identical.
     */
    public static void onScreenOpened(Activity activity) {
        AnimMath.applyTransition(activity);
    }

    public static void afterActivityStart(Activity activity) {
        AnimMath.applyTransition(activity);
    }

    public static void showInterstitial(Activity activity) {
        AdManager.showInterstitial(activity);
    }

    /** Rethrows errors the code must not swallow (VM errors, thread death, linkage errors). */
    public static void throwIfFatal(Throwable t) {
        // These errors are rethrown; anything else returns normally and is left to the caller to
        // handle.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
