package audio;

import android.media.AudioManager;
import android.os.Build;

public final class AudioUtils {
    private AudioUtils() {
    }

    /** Lowest index of the music stream (API 28+; 0 before). */
    public static int getStreamMinVolume(AudioManager audioManager) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) : 0;
    }
}
