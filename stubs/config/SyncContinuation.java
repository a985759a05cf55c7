// Stand-in for Firebase Remote Config's activate step: with nothing fetched, nothing new is activated.
package config;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

import cache.CacheEntry;

/**
 * Unlike Firebase Remote Config's activate, it ignores the active config, so fetch times are never
 * compared, and it calls loadDefaults instead of activating the fetched values.
 */
public class SyncContinuation implements Continuation<List<Task<?>>, Task<Object>> {

    private final remoteconfig.SyncCoordinator coordinator;
    private final Task<CacheEntry> fetchedTask;

    public SyncContinuation(remoteconfig.SyncCoordinator coordinator, Task<CacheEntry> fetchedTask,
            Task<CacheEntry> activeTask, int kind) {
        this.coordinator = coordinator;
        this.fetchedTask = fetchedTask;
    }

    @Override
    public Task<Object> then(Task<List<Task<?>>> task) {
        boolean fetched = fetchedTask.isSuccessful() && fetchedTask.getResult() != null;
        if (!fetched) {
            return Tasks.forResult(false);
        }
        coordinator.loadDefaults();
        return Tasks.forResult(true);
    }
}
