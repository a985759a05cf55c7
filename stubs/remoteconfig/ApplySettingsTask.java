// Stand-in for Firebase Remote Config's settings task: applies the settings to the config when run.
package remoteconfig;

import java.util.concurrent.Callable;

public class ApplySettingsTask implements Callable<Void> {

    private final SyncCoordinator coordinator;
    private final RemoteSettings settings;

    public ApplySettingsTask(SyncCoordinator coordinator, RemoteSettings settings) {
        this.coordinator = coordinator;
        this.settings = settings;
    }

    @Override
    public Void call() {
        coordinator.applySettings(settings);
        return null;
    }
}
