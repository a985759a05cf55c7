// Stand-in for Firebase Remote Config: no server can be reached and the app sets no defaults, so
// fetch completes at once with nothing new and every flag reads false.
package remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import cache.CacheEntry;

public class SyncCoordinator {

    private static SyncCoordinator instance;

    /** Runs the config's own tasks (on the main thread here). */
    public final Executor executor;
    /** The fetched values and the active values. */
    public final ConfigCache primaryCache = new ConfigCache();
    public final ConfigCache secondaryCache = new ConfigCache();

    protected SyncCoordinator() {
        Handler handler = new Handler(Looper.getMainLooper());
        executor = handler::post;
    }

    public static synchronized SyncCoordinator getInstance() {
        if (instance == null) {
            instance = new SyncCoordinator();
        }
        return instance;
    }

    /** No server is fetched from, so a fetch interval changes nothing. */
    public synchronized void applySettings(RemoteSettings settings) {
    }

    /** Makes the defaults the values; the app sets none. */
    public void loadDefaults() {
    }

    /** No server: the fetch completes with nothing new. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** Fetches (nothing new) and activates nothing; false = nothing fetched. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** No value is held, so every key reads false. */
    public boolean getBoolean(String key) {
        return false;
    }

    /** A cache of config values; nothing is ever fetched into it here. */
    public static class ConfigCache {

        public Task<CacheEntry> get() {
            return Tasks.forResult(null);
        }
    }
}
