package com.applovin.impl.sdk.ad;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity;

import adapter.AddItemAdapter;
import app.ads.PickerSelectionListener;
import app.controlcenter.prefs.PreferenceUtils;

/**
 * Callback that carries its target and its kind. Kind 4: the audio-bitrate picker of
 * RecordSettingActivity; kind 1: the add buttons of CustomControlActivity's list of addable controls
 * (AddControlClickListener reads the target).
 */
public final class AudioBitrateOrAddControlListener implements PickerSelectionListener, AddItemAdapter.AddItemListener {
    public final Object target;
    public final int kind;

    public AudioBitrateOrAddControlListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(int position) {
        if (kind == 4) {
            // Stores the row (read back by the dialog and the settings screen) and the bitrate in
            // bits per second (read by CaptureStarter), then shows it on the row.
            RecordSettingActivity activity = (RecordSettingActivity) target;
            int bitrate = activity.getResources().getIntArray(R.array.audio_bitrate)[position];
            PreferenceUtils.getInstance(activity).putInt(position, "audio_bitrate");
            PreferenceUtils.getInstance(activity).putInt(bitrate, "value_audio_bit_rate");
            activity.binding().btnBitrateAudio.setTextDes(String.valueOf(bitrate));
        }
    }
}
