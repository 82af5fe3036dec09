package com.google.android.gms.internal;

import android.util.Log;

/**
 * Stand-in for the ad service's log (not rebuilt): errors go to the platform log under "Ads".
 */
public final class jn {
    private jn() {
    }

    public static void e(String message) {
        Log.e("Ads", message);
    }

    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
