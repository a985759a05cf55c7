/*
 * Runs when a remote-config fetch task finishes and, for kind 0 only, copies seven boolean
 * switches from the coordinator into static AdState fields, overwriting whatever they held before.
 */
package com.applovin.impl;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import config.AdState;
import remoteconfig.SyncCoordinator;

/**
 * Completion of the splash's remote-settings fetch (kind 0): the ad switches are read from the
 * activated remote values, each under the name of the ad unit it switches.
 */
public final class RemoteAdSwitchesListener implements OnCompleteListener<Boolean> {

    /**
     * Selects the behaviour in onComplete; only 0 does anything in this class.
     */
    public final int kind;
    public final SyncCoordinator coordinator;
    public final Activity activity;

    public RemoteAdSwitchesListener(int kind, SyncCoordinator coordinator, Activity activity) {
        this.kind = kind;
        this.coordinator = coordinator;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Any other kind ignores the completion entirely, leaving AdState unchanged.
        if (kind != 0) {
            return;
        }
        // Success is only logged; the assignments below run whether or not the task succeeded,
        // taking whatever getBoolean returns for each name at that moment.
        Log.d("TAG", "remote config fetched: " + task.isSuccessful());
        // Each AdState field gets the value stored under one remote name, for example
        // showNativeIntro1 from native_intro1.
        AdState.showNativeIntro1 = coordinator.getBoolean("native_intro1");
        AdState.showNativeIntro2 = coordinator.getBoolean("native_intro2");
        AdState.showNativeIntro3 = coordinator.getBoolean("native_intro3");
        AdState.nativeHomeEnabled = coordinator.getBoolean("native_home");
        AdState.isNativeLanguageEnabled = coordinator.getBoolean("native_language");
        AdState.isNativeLanguageSelectEnabled = coordinator.getBoolean("native_language_select");
        AdState.isNativeLanguageSettingEnabled = coordinator.getBoolean("native_language_setting");
    }
}
