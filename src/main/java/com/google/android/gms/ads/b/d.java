/*
 * Holds an immutable set of five options built through the nested builder a_2. The constructor is
 * private, so only a_2.a() creates instances, and each setter returns the builder so calls can be
 * chained. Setters are told apart by parameter type: a(int) sets b, a(boolean) sets a, b(int) sets
 * e, b(boolean) sets c, and a(k) sets d. The builder's d and e swap places, so d() returns the
 * builder's e and e() returns its d.
 */
package com.google.android.gms.ads.b;

import com.google.android.gms.internal.bfm;

@bfm
public final class d {
    private final boolean a;
    private final int b;
    private final boolean c;
    private final int d_3;
    private final com.google.android.gms.ads.k e;

    private d(a_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d_3 = builder.e;
        e = builder.d;
    }

    public final boolean a() {
        return a;
    }

    public final int b() {
        return b;
    }

    public final boolean c() {
        return c;
    }

    public final int d() {
        return d_3;
    }

    public final com.google.android.gms.ads.k e() {
        return e;
    }

    /**
     * The defaults are false, -1, false and 1 for a, b, c and e, with d null; for example, new
     * a_2().a(3).b(true).a() gives b() 3, c() true, a() false, d() 1 and e() null.
     */
    public static final class a_2 {
        private com.google.android.gms.ads.k d;
        private boolean a = false;
        private int b = -1;
        private boolean c = false;
        private int e = 1;

        public final a_2 a(int b) {
            this.b = b;
            return this;
        }

        public final a_2 a(com.google.android.gms.ads.k options) {
            d = options;
            return this;
        }

        public final a_2 a(boolean a) {
            this.a = a;
            return this;
        }

        public final d a() {
            return new d(this);
        }

        public final a_2 b(int e) {
            this.e = e;
            return this;
        }

        public final a_2 b(boolean c) {
            this.c = c;
            return this;
        }
    }
}
