/*
 * Forwards media session updates to its MusicController.
 */
package app.controlcenter.device;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

/**
 * Hands the followed session's track and play-state changes to its MusicController.
 */
public final class MusicCallback extends MediaController.Callback {
    public final MusicController owner;

    public MusicCallback(MusicController owner) {
        this.owner = owner;
    }

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        // A null metadata update is dropped, so the owner keeps the last track.
        if (metadata != null) {
            owner.updateTrackInfo(metadata);
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        // Only STATE_PLAYING counts as playing; paused, buffering or a null state all report
        // false.
        owner.setPlaying(state != null && state.getState() == PlaybackState.STATE_PLAYING);
    }
}
