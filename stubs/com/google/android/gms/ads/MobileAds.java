package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's entry point (not rebuilt): initialising only logs.
 */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        Log.d("Ads", "Initialized " + applicationId);
    }
}
