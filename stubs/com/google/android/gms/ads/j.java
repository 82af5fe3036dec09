package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's video controller (not rebuilt).
 */
public class j {
}
