/*
 * Mirrors system volume broadcasts onto the sliders of a FavouriteControlView. Broadcasts with
 * another action, or lacking the stream type or value extras (read as -1), are ignored; the value
 * extra only filters, and the slider level is re-read from deviceControllers. While
 * soundExpandContainer is visible, the slider for the changed stream is set; otherwise the compact
 * volumeSeekBar follows the music stream whichever stream changed.
 */
package app.controlcenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import app.controlcenter.device.DeviceControllers;

import com.calrinia.notificationcenter.ios.customview.FavouriteControlView;

public final class VolumeChangeReceiver extends BroadcastReceiver {
    public final FavouriteControlView panel;

    public VolumeChangeReceiver(FavouriteControlView panel) {
        this.panel = panel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null || !intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
            return;
        }
        int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
        int streamValue = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
        if (streamType == -1 || streamValue == -1) {
            return;
        }
        FavouriteControlView page = this.panel;
        int visibility = page.soundExpandContainer.getVisibility();
        DeviceControllers deviceControllers = page.deviceControllers;
        // While the expanded panel is shown, each stream's own slider is updated
        if (visibility == View.VISIBLE) {
            // Only the ring, music and notification streams have a slider here. Other streams
            // change nothing.
            if (streamType != AudioManager.STREAM_RING) {
                if (streamType != AudioManager.STREAM_MUSIC) {
                    if (streamType != AudioManager.STREAM_NOTIFICATION) {
                        return;
                    }
                    // Each slider is scaled as slider max × current volume / stream max, with
                    // integer division rounding down. E.g. max 100 with notification volume 5 of 7
                    // gives 500 / 7 = 71.
                    page.notificationVolumeSeekBar.setProgress((page.notificationVolumeSeekBar.getMax() * deviceControllers.volumeReader.getVolume(AudioManager.STREAM_NOTIFICATION)) / deviceControllers.volumeController.getMaxVolume(AudioManager.STREAM_NOTIFICATION));
                    return;
                }
                page.musicVolumeSeekBar.setProgress((page.musicVolumeSeekBar.getMax() * deviceControllers.volumeReader.getVolume(AudioManager.STREAM_MUSIC)) / deviceControllers.volumeController.getMaxVolume(AudioManager.STREAM_MUSIC));
                return;
            }
            page.ringtoneVolumeSeekBar.setProgress((page.ringtoneVolumeSeekBar.getMax() * deviceControllers.volumeReader.getVolume(AudioManager.STREAM_RING)) / deviceControllers.volumeController.getMaxVolume(AudioManager.STREAM_RING));
            return;
        }
        // The compact case reads music volume straight from the AudioManager with the same
        // scaling: max 100 with volume 7 of 15 gives 700 / 15 = 46.
        page.volumeSeekBar.setProgress((page.volumeSeekBar.getMax() * deviceControllers.volumeController.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / deviceControllers.volumeController.getMaxVolume(AudioManager.STREAM_MUSIC));
    }
}
