/*
 * Restores two settings when a broadcast arrives. It shows the persistent notification if
 * NotificationPreferences reports it active, which is the default when nothing was saved. It
 * starts FloatingViewService if the perform_floatingWidget flag in the default shared preferences
 * is true.
 */
package com.galbevex.volumebutton.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galbevex.volumebutton.FloatingViewService;
import com.galbevex.volumebutton.NotificationHelper;
import com.galbevex.volumebutton.NotificationPreferences;

public class StartUpBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // check the notification setting. If enabled show it.
        NotificationPreferences notificationPreferences = new NotificationPreferences();
        boolean isNotificationActive = notificationPreferences.isNotificationActive(context);

        if (isNotificationActive) {
            NotificationHelper notificationHelper = new NotificationHelper(context);
            notificationHelper.showNotification();
        }

        // check for display floating widget setting

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // This is the same key as the settings checkbox. A missing value reads as false, so the
        // widget starts only after it has been turned on.
        boolean isFloatingActive = sharedPreferences.getBoolean("perform_floatingWidget", false);

        if(isFloatingActive) {
            context.startService(new Intent(context, FloatingViewService.class));
        }
    }


}
