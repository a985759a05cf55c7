package com.calrinia.notificationcenter.ios.service;

import static org.junit.Assert.assertTrue;

import com.calrinia.notificationcenter.ios.AppTest;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void aPushMessageIsLoggedWithSenderDataAndBody() {
        RemoteMessage message = new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("from", "sender-1")
                .addData("offer", "spring")
                .addData("gcm.n.e", "1")
                .addData("gcm.n.body", "Hello")
                .build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLogger")) logged.add(item.msg);
        assertTrue(logged.toString(), logged.contains("From: sender-1"));
        assertTrue(logged.toString(), logged.contains("Message data payload: {offer=spring}"));
        assertTrue(logged.toString(), logged.contains("Message Notification Body: Hello"));
    }
}
