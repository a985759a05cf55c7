/*
 * Sets a MusicControlView's volume slider to the current music volume on each broadcast, unscaled
 * since that slider's range is the stream's own; setProgress also updates the view's volume field
 * through its listener.
 */
package app.controlcenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public final class VolumeSyncReceiver extends BroadcastReceiver {
    public final MusicControlView owner;

    public VolumeSyncReceiver(MusicControlView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MusicControlView musicControlView = this.owner;
        int streamVolume = musicControlView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        musicControlView.binding.sbVolume.setProgress(streamVolume);
    }
}
