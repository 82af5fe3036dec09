package com.google.android.gms.internal;

import android.os.RemoteException;

/**
 * Stand-in for the ad service's native-ad delegate (not rebuilt).
 */
public interface avs {
    void a(com.google.android.gms.a.a_2 nativeAd) throws RemoteException;
}
