/*
 * Turns incoming Firebase data messages into notifications. onMessageReceived passes a non-empty
 * data map to showNotification, which reads the title, body, action and url keys, builds a tap
 * intent and posts under a random ID from randomInt. Messages with only a notification payload are
 * logged, not shown. Any exception while building or posting is caught and logged, so a bad
 * payload does not stop the service.
 */
package com.galbevex.volumebutton.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galbevex.volumebutton.pro.R;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Inclusive at both ends. For (1, 9999), nextInt(9999) yields 0 to 9998, and adding 1 gives 1
     * to 9999.
     */
    public static int randomInt(int minimum, int maximum) {
        Random random = new Random();
        return random.nextInt(maximum - minimum + 1) + minimum;
    }

    private void showNotification(Map<String, String> data) {
        try {
            String title = data.get("title");
            String body = data.get("body");

            String action = data.get("action");
            // A switch on a null String throws NullPointerException, so a missing action becomes
            // the empty string, which falls to default.
            if (action == null) {
                action = "";
            }
            Intent intent;
            switch (action) {
                case "URL":
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.get("url")));
                    break;
                default:
                    // Any action other than URL gets an empty intent with no target.
                    intent = new Intent();

            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this pending intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .a(R.drawable.ic_stat_ic_notification)
                            .a(title)
                            .b(body)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                            .b(true)
                            .setSound(defaultSoundUri)
                            .a(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // A random ID usually makes each message a separate notification instead of replacing
            // the last one.
            notificationManager.notify(randomInt(1, 9999) /* ID of notification */, notificationBuilder.a());
        } catch (Exception e) {
            Log.e("MyFirebaseMsgService", "Notification not shown", e);
        }

    }

    private void logTaskCompleted() {
        Log.d("MyFirebaseMsgService", "Short lived task is done.");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.a());
        // Check if message contains a data payload.

        if (remoteMessage.getData().size() > 0) {

            showNotification(remoteMessage.getData());
            logTaskCompleted();
        }

        // A notification payload is only read and logged here; nothing is posted for it.
        if (remoteMessage.getNotification() != null) {
            remoteMessage.getNotification().a();
            remoteMessage.getNotification().b();

            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().b());


        }
    }

}
