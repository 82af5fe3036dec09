/*
 * Stores and reads one boolean flag in a private SharedPreferences file named by prefsName. The
 * flag records whether the persistent notification should be active, and the setter and getter
 * must keep using the same file and key.
 */
package com.galbevex.volumebutton;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPreferences {

    public static int maxCount = 10;

    public static String counterKey = "COUNTER";

    String prefsName = "Notification";

    // Save the notification display state
    public void setNotificationActive(Context context, boolean isNotificationActive) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isNotificationActive", isNotificationActive);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }

    // Retrieve the latest state of the notification
    public boolean isNotificationActive(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Defaults to true, so the notification counts as active until something saves false.
        return preferences.getBoolean("isNotificationActive", true);
    }


}
