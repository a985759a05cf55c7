package app.controlcenter.device;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stream volumes: the maximum of each stream and the setter the panel's sliders use.
 */
public final class VolumeController {
    public final AudioManager audioManager;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxVolume(int streamType) {
        return audioManager.getStreamMaxVolume(streamType);
    }

    /** Sets a stream to the given share of its range, with no system volume panel or sound. */
    public void setVolume(int streamType, int progress, int max) {
        audioManager.setStreamVolume(streamType, progress * getMaxVolume(streamType) / max, 0);
    }
}
