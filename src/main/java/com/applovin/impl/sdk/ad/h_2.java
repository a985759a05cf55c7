package com.applovin.impl.sdk.ad;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity;

import adapter.AddItemAdapter;
import app.ads.BitrateSelectionListener;
import app.controlcenter.prefs.PreferenceUtils;
import binding.RecordSettingBinding;

/**
 * Callback that carries its target (c) and its kind (d). Kind 4: the audio-bitrate picker of
 * RecordSettingActivity.
 */
public final class h_2 implements BitrateSelectionListener, AddItemAdapter.AddItemListener {
    public final Object c;
    public final int d;

    public h_2(Object target, int kind) {
        this.c = target;
        this.d = kind;
    }

    @Override
    public void onItemSelected(int position) {
        if (d == 4) {
            // Stores the row (read back by the dialog and the settings screen) and the bitrate in
            // bits per second (read by CaptureStarter), then shows it on the row.
            RecordSettingActivity activity = (RecordSettingActivity) c;
            int bitrate = activity.getResources().getIntArray(R.array.audio_bitrate)[position];
            PreferenceUtils.getInstance(activity).putInt(position, "audio_bitrate");
            PreferenceUtils.getInstance(activity).putInt(bitrate, "value_audio_bit_rate");
            ((RecordSettingBinding) activity.binding()).btnBitrateAudio.setTextDes(String.valueOf(bitrate));
        }
    }
}
