package com.google.android.gms.a;

/**
 * Stand-in for the ad service's wrapped object (not rebuilt).
 */
public interface a_2 {
}
