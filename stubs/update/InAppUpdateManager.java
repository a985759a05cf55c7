// Stand-in for the in-app update helper: it asks the (stand-in) store for an update, finds none
// and accepts at once, so the caller goes on; forceUpdate is not read.
package update;

import android.app.Activity;

public class InAppUpdateManager {

    public final UpdateCallback callback;
    public final AppUpdateManager appUpdateManager = new AppUpdateManager();
    public final int requestCode = 1001;

    public InAppUpdateManager(Activity activity, boolean forceUpdate, UpdateCallback callback) {
        this.callback = callback;
        appUpdateManager.a(this);
        appUpdateManager.d().addOnSuccessListener(info -> {
            if (info.updateAvailability() != AppUpdateInfo.UPDATE_AVAILABLE) {
                callback.onUpdateAccepted();
            }
        });
    }
}
