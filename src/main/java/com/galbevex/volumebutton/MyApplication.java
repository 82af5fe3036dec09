/*
 * Sets up the process once at application start. MultiDex is installed as the base context is
 * attached, and onCreate then makes two setup calls, including MobileAds initialisation with the
 * app id, before creating the app's default notification channel.
 */
package com.galbevex.volumebutton;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.galbevex.volumebutton.pro.R;

public class MyApplication extends Application {

    public void createDefaultNotificationChannel() {
        // Notification channels exist only from Android O on, so nothing is done on older
        // versions. Creating a channel whose id already exists does not add a second one, so this
        // can run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String default_notification_channel_id = getString(R.string.default_notification_channel_id);

            // Create channel to show notifications.
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(new NotificationChannel(default_notification_channel_id,
                    channelName, NotificationManager.IMPORTANCE_HIGH));
        }

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, makes classes from secondary dex files loadable by the
        // time onCreate runs.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        a.a.a.a.c_2.a(this, new com.a.a.a_2());
        MobileAds.initialize(this, this.getString(R.string.app_id));

        createDefaultNotificationChannel();


    }
}
