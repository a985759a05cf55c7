package com.applovin.impl.adview;

import android.content.DialogInterface;
import android.view.View;

import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity;

import binding.RecordSettingBinding;

/**
 * Dismiss listener that carries its target and kind. Kind 1: a picker of RecordSettingActivity
 * closed, so the ad container shows again.
 */
public final class o_2 implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public o_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 1) {
            ((RecordSettingBinding) ((RecordSettingActivity) target).binding()).panel.setVisibility(View.VISIBLE);
        }
    }
}
