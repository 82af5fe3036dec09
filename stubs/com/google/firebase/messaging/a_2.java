package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for the push service's messaging entry point (a server that commands devices is not
 * rebuilt): a topic subscription is only logged.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** The instance. */
    public static a_2 a() {
        return INSTANCE;
    }

    /** Subscribes to a topic. */
    public void a(String topic) {
        Log.d("FirebaseMessaging", "Subscribed to topic " + topic);
    }
}
