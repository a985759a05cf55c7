/*
 * Handles push messages and token refreshes by logging only: the sender every time, the data map
 * when it has entries, and the notification body when a notification part is present. Nothing is
 * shown or stored here.
 */
package com.calrinia.notificationcenter.ios.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.AppLogger

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.tree.apply {
            reset()
            log("From: " + remoteMessage.from)
        }

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            AppLogger.tree.apply {
                reset()
                log("Message data payload: ${remoteMessage.data}")
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            AppLogger.tree.apply {
                reset()
                log("Message Notification Body: ${remoteMessage.notification!!.body}")
            }
        }
    }

    /**
     * The new token is logged only; this class does not send it anywhere.
     */
    override fun onNewToken(token: String) {
        AppLogger.tree.log("Refreshed token: $token")
    }
}
