package com.calrinia.notificationcenter.ios.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service: while the user has it switched on, the floating bar's system
 * actions (lock, notifications, quick settings, power dialog, recents, back, screenshot) run
 * through it as global actions.
 */
public class NavigationService extends AccessibilityService {
    /** The connected service, or null while it is off. */
    public static NavigationService navigationService;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        navigationService = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        navigationService = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    /** Runs the bar action code as a global action; a code that has none does nothing. */
    public void performAction(int actionCode) {
        switch (actionCode) {
            case 1002: performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN); break;
            case 1018: performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS); break;
            case 1031: performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS); break;
            case 1023: performGlobalAction(GLOBAL_ACTION_POWER_DIALOG); break;
            case 1019: performGlobalAction(GLOBAL_ACTION_RECENTS); break;
            case 1022: performGlobalAction(GLOBAL_ACTION_BACK); break;
            case 1021: performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT); break;
        }
    }
}
