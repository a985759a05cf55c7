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
    public void onDestroy() {
        if (navigationService == this) navigationService = null;
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    /** The global action of a bar action code, or -1 for a code that has none. */
    public static int globalActionOf(int actionCode) {
        switch (actionCode) {
            case 1002: return GLOBAL_ACTION_LOCK_SCREEN;
            case 1018: return GLOBAL_ACTION_NOTIFICATIONS;
            case 1031: return GLOBAL_ACTION_QUICK_SETTINGS;
            case 1023: return GLOBAL_ACTION_POWER_DIALOG;
            case 1019: return GLOBAL_ACTION_RECENTS;
            case 1022: return GLOBAL_ACTION_BACK;
            case 1021: return GLOBAL_ACTION_TAKE_SCREENSHOT;
            default: return -1;
        }
    }

    /** Runs the bar action code as a global action; false when it has none or it failed. */
    public boolean performAction(int actionCode) {
        int action = globalActionOf(actionCode);
        return action != -1 && performGlobalAction(action);
    }
}
