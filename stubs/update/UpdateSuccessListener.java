// Stand-in for the in-app update helper's resume check: a downloaded update would be offered for install.
package update;

public class UpdateSuccessListener {

    public final InAppUpdateManager manager;

    public UpdateSuccessListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    public void onSuccess(AppUpdateInfo info) {
        if (info != null && info.installStatus() == AppUpdateInfo.DOWNLOADED) {
            manager.callback.onUpdateAccepted();
        }
    }
}
