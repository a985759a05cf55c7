package com.applovin.impl.adview;

import android.content.DialogInterface;

import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity;

import app.screenrecord.ShowPanelOnDismissListener;

/**
 * Dismiss listener that carries its target and kind. Kind 1: the audio sample-rate picker of
 * RecordSettingActivity closed, so the settings panel shows again (as ShowPanelOnDismissListener does).
 */
public final class SampleRateDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public SampleRateDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 1) {
            new ShowPanelOnDismissListener((RecordSettingActivity) target, kind).onDismiss(dialog);
        }
    }
}
