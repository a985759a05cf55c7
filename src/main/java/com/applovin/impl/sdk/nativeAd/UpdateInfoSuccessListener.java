package com.applovin.impl.sdk.nativeAd;

import com.google.android.gms.tasks.OnSuccessListener;

import update.AppUpdateInfo;
import update.UpdateSuccessListener;

/**
 * Hands the update info of the splash's resume check on to its listener.
 */
public final class UpdateInfoSuccessListener implements OnSuccessListener<AppUpdateInfo> {

    public final UpdateSuccessListener listener;

    public UpdateInfoSuccessListener(UpdateSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        listener.onSuccess(info);
    }
}
