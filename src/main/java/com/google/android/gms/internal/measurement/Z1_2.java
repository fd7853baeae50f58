package com.google.android.gms.internal.measurement;

/**
 * A holder of two values ({@code d}, {@code e}) whose roles its callers give (a state store and its notifier, a
 * parser bundle...).
 */
public class Z1_2 {
    public final Object d;
    public final Object e;

    public Z1_2(Object d, Object e) {
        this.d = d;
        this.e = e;
    }

    /** A presents loader's holder (the feature helper, the refresh notifier): runs {@code action} after each content refresh while {@code scope} lives. */
    public void y(kotlinx.coroutines.CoroutineScope scope, kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        ((refresh.RefreshNotifier) e).subscribe(scope, action);
    }
}
