// Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings): no server is fetched
// from here, so the minimum fetch interval is taken and not kept.
package remoteconfig;

public class RemoteSettings {

    public RemoteSettings(Builder builder) {
    }

    public static class Builder {

        public Builder setMinimumFetchInterval(long seconds) {
            return this;
        }
    }
}
