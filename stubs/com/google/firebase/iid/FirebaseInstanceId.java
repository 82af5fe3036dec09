package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push service's instance id: one random token per install, kept in the app's
 * preferences.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    static synchronized void init(Context context) {
        if (instance == null) {
            instance = new FirebaseInstanceId(context);
        }
    }

    /**
     * Null until init runs, which only the token service does on its event, unlike the public
     * class, whose getInstance serves the default app's instance.
     */
    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** The token. */
    public String d() {
        SharedPreferences preferences = context.getSharedPreferences("FirebaseInstanceId", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).commit();
        }
        return token;
    }
}
