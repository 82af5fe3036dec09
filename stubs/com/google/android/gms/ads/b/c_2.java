package com.google.android.gms.ads.b;

/**
 * Stand-in for the ad service's native ad (not rebuilt): a() gives its wrapped object.
 */
public abstract class c_2 {
    public abstract Object a();
}
