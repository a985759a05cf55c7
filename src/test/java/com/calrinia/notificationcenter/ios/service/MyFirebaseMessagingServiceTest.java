/*
 * Tests that MyFirebaseMessagingService logs, under the "AppLogger" tag, the sender, the data
 * payload and the notification body of a message handed to it as a raw receive intent.
 */
package com.calrinia.notificationcenter.ios.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calrinia.notificationcenter.ios.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void aPushMessageIsLoggedWithSenderDataAndBody() {
        // The "gcm.n.*" extras form the notification part, with "gcm.n.e" = "1" marking it as a
        // notification message. The remaining extra, "offer", is the only data payload entry the
        // log line should show.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender-1")
                .putExtra("google.message_id", "m-1")
                .putExtra("offer", "spring")
                .putExtra("gcm.n.e", "1")
                .putExtra("gcm.n.body", "Hello");
        // handleIntent is called directly on a created service, so no broadcast has to be
        // delivered.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().handleIntent(push);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLogger")) logged.add(item.msg);
        assertTrue(logged.toString(), logged.contains("From: sender-1"));
        assertTrue(logged.toString(), logged.contains("Message data payload: {offer=spring}"));
        assertTrue(logged.toString(), logged.contains("Message Notification Body: Hello"));
    }
}
