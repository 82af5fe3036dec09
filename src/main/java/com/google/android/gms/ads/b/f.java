/*
 * Ties a container View, held only weakly, to a delegate, and forwards a native ad object to that
 * delegate. The static map a records, for each live view, the first f that set an ad on it;
 * because it is a WeakHashMap, it does not keep the view alive.
 */
package com.google.android.gms.ads.b;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.avs;
import com.google.android.gms.internal.jn;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class f {
    public static WeakHashMap<View, f> a = new WeakHashMap<>();
    private avs b;
    private WeakReference<View> c;

    public f(View containerView, avs delegate) {
        c = new WeakReference<>(containerView);
        b = delegate;
    }

    public final void a(c_2 nativeAd) {
        View view;
        // If the view has already been collected, the method passes a message to jn.e and does
        // nothing else. Otherwise, this holder is registered for the view unless another holder is
        // already there, and the delegate receives nativeAd.a(). A RemoteException from the
        // delegate goes to jn.b rather than being thrown.
        if (c != null) {
            view = c.get();
        } else {
            view = null;
        }
        if (view == null) {
            jn.e("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
        } else {
            if (!a.containsKey(view)) {
                a.put(view, this);
            }
            if (b != null) {
                try {
                    b.a((com.google.android.gms.a.a_2) nativeAd.a());
                } catch (RemoteException e) {
                    jn.b("Unable to call setNativeAd on delegate", e);
                }
            }
        }
    }
}
