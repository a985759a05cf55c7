// Stand-in for Firebase Remote Config under another name (same as remoteconfig.SyncCoordinator).
package config;

public class SyncCoordinator extends remoteconfig.SyncCoordinator {
}
