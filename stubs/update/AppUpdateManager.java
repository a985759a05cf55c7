// Stand-in for Play in-app update's AppUpdateManager: the store cannot be reached, so it reports no update.
package update;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppUpdateManager {

    /** Registers a listener of install progress; nothing is ever installed here. */
    public void a(Object listener) {
    }

    /** Unregisters a listener of install progress. */
    public void c(Object listener) {
    }

    /** The update info: no update available. */
    public Task<AppUpdateInfo> d() {
        return Tasks.forResult(new AppUpdateInfo(AppUpdateInfo.UPDATE_NOT_AVAILABLE, 0));
    }
}
