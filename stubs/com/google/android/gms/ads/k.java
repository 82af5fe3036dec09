package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's video options (not rebuilt).
 */
public class k {
}
