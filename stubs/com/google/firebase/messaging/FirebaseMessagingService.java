package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push service's receiving service: an Intent with action MESSAGING_EVENT becomes
 * a RemoteMessage. Extra "from" is the sender, "notification_title" and "notification_body" the
 * notification part, and every other String extra an entry of the data map.
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String && !key.equals("from") && !key.startsWith("notification_")) {
                    data.put(key, extras.getString(key));
                }
            }
            String title = extras.getString("notification_title");
            String body = extras.getString("notification_body");
            RemoteMessage.Notification notification = title != null || body != null ? new RemoteMessage.Notification(title, body) : null;
            onMessageReceived(new RemoteMessage(extras.getString("from"), data, notification));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
