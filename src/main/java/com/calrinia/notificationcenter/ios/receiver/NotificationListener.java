/*
 * Notification listener service in which every override only delegates to the platform
 * implementation, so it adds no behavior beyond being a listener the system can bind. Each
 * override is final, so subclasses cannot change these methods, and all notification events fall
 * through to the base class's default handling.
 */
package com.calrinia.notificationcenter.ios.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotificationListener extends NotificationListenerService {

    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    public final void onInterruptionFilterChanged(int interruptionFilter) {
        super.onInterruptionFilterChanged(interruptionFilter);
    }

    public final void onNotificationRankingUpdate(RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);
    }

    public final void onListenerHintsChanged(int hints) {
        super.onListenerHintsChanged(hints);
    }

    public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        super.onNotificationRemoved(statusBarNotification);
    }

    /**
     * Posted and removed events reach the base class unchanged in both the one- and two-argument
     * forms, so nothing here keeps a record of notifications.
     */
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);
    }

    public final StatusBarNotification[] getActiveNotifications(String[] keys) {
        return super.getActiveNotifications(keys);
    }

    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    public final void onNotificationRemoved(StatusBarNotification statusBarNotification, RankingMap rankingMap) {
            super.onNotificationRemoved(statusBarNotification, rankingMap);
    }

    public final void onListenerConnected() {
        super.onListenerConnected();
    }

    public final void onDestroy() {
        super.onDestroy();
    }

    public final StatusBarNotification[] getActiveNotifications() {
        return super.getActiveNotifications();
    }

    public final RankingMap getCurrentRanking() {
        return super.getCurrentRanking();
    }

    /**
     * Binding returns the base binder, through which the system delivers the callbacks above.
     */
    public final IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    public final void onNotificationPosted(StatusBarNotification statusBarNotification, RankingMap rankingMap) {
        super.onNotificationPosted(statusBarNotification, rankingMap);
    }
}
