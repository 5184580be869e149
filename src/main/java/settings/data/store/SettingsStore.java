package settings.data.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings store (the status screens read their "language" from it).
 */
public class SettingsStore {

    public static SharedPreferences getPreferences(Context context) {
        // Default preferences of the context's package, so any context of the app reads the same
        // store.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
