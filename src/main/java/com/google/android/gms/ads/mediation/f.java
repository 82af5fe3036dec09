/*
 * Holds state that callers set and read through plain accessors: two flags a and b, a Bundle c,
 * views d and e, and a j stored by a(j). a(View), b(View), c(View) and e() do nothing here and are
 * not final, so subclasses can override them, as they can d() and h().
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.bfm;

@bfm
public class f {
    protected boolean a;
    protected boolean b;
    protected View d;
    private View e;
    private com.google.android.gms.ads.j f_2;
    private boolean g;
    /**
     * c starts as an empty Bundle, so c() returns non-null unless a subclass replaces it.
     */
    protected Bundle c = new Bundle();

    public void a(View view) {}

    public final void a(com.google.android.gms.ads.j controller) {
        this.f_2 = controller;
    }

    public final void a(boolean a) {
        this.a = a;
    }

    public final boolean a() {
        return a;
    }

    public void b(View view) {}

    public final void b(boolean b) {
        this.b = b;
    }

    public final boolean b() {
        return b;
    }

    public final Bundle c() {
        return c;
    }

    public void c(View view) {}

    public View d() {
        return d;
    }

    public void e() {}

    public final View f() {
        return e;
    }

    public final com.google.android.gms.ads.j g() {
        return f_2;
    }

    public boolean h() {
        return g;
    }
}
