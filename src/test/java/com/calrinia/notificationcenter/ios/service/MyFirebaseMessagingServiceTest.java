package com.calrinia.notificationcenter.ios.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calrinia.notificationcenter.ios.AppTest;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void aPushMessageIsLoggedWithSenderDataAndBody() {
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .setAction(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender-1")
                .putExtra("offer", "spring")
                .putExtra("gcm.notification.body", "Hello");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLogger")) logged.add(item.msg);
        assertTrue(logged.toString(), logged.contains("From: sender-1"));
        assertTrue(logged.toString(), logged.contains("Message data payload: {offer=spring}"));
        assertTrue(logged.toString(), logged.contains("Message Notification Body: Hello"));
    }
}
