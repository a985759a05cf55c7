package app.controlcenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.controlcenter.device.DeviceControllers;

import com.calrinia.notificationcenter.ios.customview.FavouriteControlView;

/**
 * Keeps the control center's volume sliders in line with system volume broadcasts.
 */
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
        // -1 marks a missing extra. A broadcast without both stream type and value is ignored.
        int intExtra = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
        int intExtra2 = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
        if (intExtra == -1 || intExtra2 == -1) {
            return;
        }
        FavouriteControlView page = this.panel;
        int visibility = page.soundExpandContainer.getVisibility();
        DeviceControllers deviceControllers = page.deviceControllers;
        // While the expanded panel is shown, each stream's own slider is updated
        if (visibility == 0) {
            // Types 2, 3 and 5 are AudioManager's ring, music and notification streams. Other
            // streams change nothing here.
            if (intExtra != 2) {
                if (intExtra != 3) {
                    if (intExtra != 5) {
                        return;
                    }
                    // Volume is scaled to the slider range with integer division. For example,
                    // slider max 100 and volume 7 of 15 gives 700 / 15 = 46.
                    page.notificationVolumeSeekBar.setProgress((page.notificationVolumeSeekBar.getMax() * deviceControllers.volumeReader.getVolume(5)) / deviceControllers.volumeController.getMaxVolume(5));
                    return;
                }
                page.musicVolumeSeekBar.setProgress((page.musicVolumeSeekBar.getMax() * deviceControllers.volumeReader.getVolume(3)) / deviceControllers.volumeController.getMaxVolume(3));
                return;
            }
            page.ringtoneVolumeSeekBar.setProgress((page.ringtoneVolumeSeekBar.getMax() * deviceControllers.volumeReader.getVolume(2)) / deviceControllers.volumeController.getMaxVolume(2));
            return;
        }
        // When collapsed, a change on any stream refreshes the single slider from the music
        // stream.
        page.volumeSeekBar.setProgress((page.volumeSeekBar.getMax() * deviceControllers.volumeController.audioManager.getStreamVolume(3)) / deviceControllers.volumeController.getMaxVolume(3));
    }
}
