// Stand-in for Firebase Remote Config: no server can be reached, so it serves the app's in-code
// defaults; fetch completes at once with nothing new and activate makes the defaults the values.
package remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import cache.CacheEntry;

public class SyncCoordinator {

    private static SyncCoordinator instance;

    /** Runs the config's own tasks (on the main thread here). */
    public final Executor executor;
    /** The fetched values and the active values. */
    public final ConfigCache primaryCache = new ConfigCache();
    public final ConfigCache secondaryCache = new ConfigCache();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();
    private RemoteSettings settings = new RemoteSettings.Builder().build();

    protected SyncCoordinator() {
        Handler handler = new Handler(Looper.getMainLooper());
        executor = handler::post;
        // The only value the app reads: no forced update.
        defaults.put("force_update", false);
    }

    public static synchronized SyncCoordinator getInstance() {
        if (instance == null) {
            instance = new SyncCoordinator();
        }
        return instance;
    }

    public synchronized void applySettings(RemoteSettings settings) {
        this.settings = settings;
    }

    public synchronized RemoteSettings getSettings() {
        return settings;
    }

    /** Makes the defaults the values of every key no fetched value is held for. */
    public synchronized void loadDefaults() {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (!values.containsKey(entry.getKey())) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** No server: the fetch completes with nothing new. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** Fetches (nothing new) and activates: the defaults are the values; false = nothing fetched. */
    public Task<Boolean> fetchAndActivate() {
        loadDefaults();
        return Tasks.forResult(false);
    }

    public synchronized boolean getBoolean(String key) {
        Object value = values.containsKey(key) ? values.get(key) : defaults.get(key);
        return value instanceof Boolean ? (Boolean) value : false;
    }

    /** A cache of config values; nothing is ever fetched into it here. */
    public static class ConfigCache {

        public Task<CacheEntry> get() {
            return Tasks.forResult(null);
        }
    }
}
