package com.google.android.gms.internal;

/**
 * Stand-in for the ad service's marker annotation (not rebuilt).
 */
public @interface bfm {
}
