// Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings): the minimum fetch interval.
package remoteconfig;

public class RemoteSettings {

    public final long minimumFetchIntervalInSeconds;

    public RemoteSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {

        long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public Builder setMinimumFetchInterval(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public RemoteSettings build() {
            return new RemoteSettings(this);
        }
    }
}
