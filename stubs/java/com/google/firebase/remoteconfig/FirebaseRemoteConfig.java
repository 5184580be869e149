// Stand-in for Firebase com.google.firebase.remoteconfig.FirebaseRemoteConfig. Values are those of the last activated
// fetch ("" / 0 before one). The "Firebase server" is the content server stand-in: a fetch GETs a flat JSON object
// {key: value} from $CONTENT_SERVER_URL/firebase/remoteconfig; without it the fetch task fails.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    private static FirebaseRemoteConfig instance;

    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-remoteconfig");
        t.setDaemon(true);
        return t;
    });
    /**
     * Kept only in memory: Firebase stores activated values on disk, but here a new process starts
     * from the defaults.
     */
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long lastFetchMillis;
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(final FirebaseRemoteConfigSettings configSettings) {
        return Tasks.call(executor, new Callable<Void>() {
            @Override
            public Void call() {
                settings = configSettings;
                return null;
            }
        });
    }

    public Task<Void> fetch(final long minimumFetchIntervalInSeconds) {
        return Tasks.call(executor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (fetched != null && System.currentTimeMillis() - lastFetchMillis < minimumFetchIntervalInSeconds * 1000L) {
                    return null;
                }
                Map<String, String> values = download();
                synchronized (FirebaseRemoteConfig.this) {
                    fetched = values;
                    lastFetchMillis = System.currentTimeMillis();
                }
                return null;
            }
        });
    }

    /** A fetch (honouring the settings' minimum interval), then activation; true when the values changed. */
    public Task<Boolean> fetchAndActivate() {
        return fetch(settings.getMinimumFetchIntervalInSeconds()).onSuccessTask(executor, new SuccessContinuation<Void, Boolean>() {
            @Override
            public Task<Boolean> then(Void unused) {
                synchronized (FirebaseRemoteConfig.this) {
                    // Firebase decides by fetch time, so a newer fetch with equal values activates
                    // there and gives true; here it gives false.
                    if (fetched == null || fetched.equals(active)) {
                        return Tasks.forResult(false);
                    }
                    active = fetched;
                    return Tasks.forResult(true);
                }
            }
        });
    }

    public synchronized String getString(String key) {
        String v = active.get(key);
        return v == null ? DEFAULT_VALUE_FOR_STRING : v;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    private Map<String, String> download() throws Exception {
        String base = System.getenv("CONTENT_SERVER_URL");
        if (base == null || base.isEmpty()) {
            base = "http://127.0.0.1:18089";
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/firebase/remoteconfig").openConnection();
        int timeout = (int) Math.min(Integer.MAX_VALUE, settings.getFetchTimeoutInSeconds() * 1000L);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            if (connection.getResponseCode() != 200) {
                throw new FirebaseRemoteConfigException("Fetch failed: HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                values.put(key, json.get(key).toString());
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}
