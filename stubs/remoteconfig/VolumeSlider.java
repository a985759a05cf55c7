// Stand-in for Firebase Remote Config's settings under another name used by the splash (same as RemoteSettings).
package remoteconfig;

public class VolumeSlider extends RemoteSettings {

    public VolumeSlider(RemoteSettings.Builder builder) {
        super(builder);
    }

    public static class Builder extends RemoteSettings.Builder {
    }
}
