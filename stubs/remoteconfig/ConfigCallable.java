// Stand-in for Firebase Remote Config's settings task under another name used by the splash (same as ApplySettingsTask).
package remoteconfig;

public class ConfigCallable extends ApplySettingsTask {

    public ConfigCallable(SyncCoordinator coordinator, RemoteSettings settings) {
        super(coordinator, settings);
    }
}
