/*
 * Wraps the system AudioManager to read a stream's current volume.
 */
package app.controlcenter.device;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeReader {
    public final AudioManager audioManager;

    public VolumeReader(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Lấy âm lượng tối đa cho nhạc và chuông
        int maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int maxRingVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    }

    /**
     * Returns the raw index, from 0 up to that stream's maximum, not a fraction. For example, pass
     * AudioManager.STREAM_MUSIC.
     */
    public final int getVolume(int streamType) {
        return audioManager.getStreamVolume(streamType);
    }
}
