/*
 * Builds and posts two kinds of status-bar notification and removes one of them. showNotification
 * posts under the fixed notificationId with a tap action that opens MainActivity, and
 * cancelNotification removes that same ID. showMessageNotification posts under ID 100 with a tap
 * action that views a market details URI for this package.
 */
package com.galbevex.volumebutton;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.galbevex.volumebutton.pro.R;

public class NotificationHelper {

    private Context context;

    /**
     * Shared by showNotification and cancelNotification. Posting again with the same ID updates
     * the existing notification instead of adding a second one, and cancel can only find it if
     * both use this value.
     */
    private final int notificationId = 123;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void showNotification() {

        String channelId = context.getString(R.string.default_notification_channel_id);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId);
        mBuilder.a(R.drawable.ic_stat_ic_notification);

        Intent resultIntent = new Intent(context, MainActivity.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        mBuilder.a(resultPendingIntent);

        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.a(context.getString(R.string.app_name));
        mBuilder.b(context.getString(R.string.change_volume));
        mBuilder.a(true);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, mBuilder.a());
    }

    public void showMessageNotification(String message) {

        String channelId = context.getString(R.string.default_notification_channel_id);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId);
        mBuilder.a(R.drawable.ic_stat_ic_notification);

        // The URI is built from the running package name, so the page it opens follows whatever
        // package the app is installed under.
        Uri goToMarket = Uri.parse("market://details?id=" + context.getPackageName());
        Intent resultIntent = new Intent(Intent.ACTION_VIEW, goToMarket);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        mBuilder.a(resultPendingIntent);

        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.a(context.getString(R.string.app_name));

        mBuilder.b(message);
        mBuilder.b(true);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // ID 100 differs from notificationId, so cancelNotification leaves this message in place,
        // while a later message replaces this one.
        notificationManager.notify(100, mBuilder.a());
    }

    public void cancelNotification() {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }


}
