package com.google.android.gms.internal.measurement;

/**
 * A class R8 merged into this package: a holder of two values ({@code d}, {@code e}) whose roles the
 * first commit's callers give (a state store and its notifier, a parser bundle...). No jar holds it.
 */
public class Z1_2 {
    public final Object d;
    public final Object e;

    public Z1_2(Object d, Object e) {
        this.d = d;
        this.e = e;
    }
}
