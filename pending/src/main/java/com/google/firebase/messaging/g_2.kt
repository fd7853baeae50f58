// These lines of the first commit's com/google/firebase/messaging/g_2.kt can't compile; the rest of the file is built
// at src/main/java/com/google/firebase/messaging/g_2.kt. They wait here as the guide lets first-commit code wait:
// - `registerEventListener` runs on Google Analytics' measurement internals under shrunk names
//   (`com.google.android.gms.internal.measurement.k0_2`, `l0_2`, `p0_2`: the SDK's event-listener proxy, its client
//   and a dynamite-thread task) that no published jar holds (they are `zz…` there). (`logEvent` is built: its level,
//   the measurement's log-level enum `p4_2`, is read by ordinal only, so it takes any enum there.)
// - `requireEmpty` throws what `androidx.constraintlayout.widget.l.j` builds: a shrunk name no constraintlayout jar
//   holds, with no identified library class.
package com.google.firebase.messaging

import android.os.BadParcelableException
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import com.google.android.gms.internal.measurement.k0_2
import com.google.android.gms.internal.measurement.l0_2
import com.google.android.gms.internal.measurement.p0_2
import events.MeasurementEventListener

class g_2 {
    fun registerEventListener(listener: MeasurementEventListener) {
        val delegate = delegate as l0_2
        val proxy: k0_2
        // The duplicate check and the add share one lock on delegate.e, so two threads can't both
        // register the same listener.
        synchronized(delegate.e) {
            for (i in delegate.e.indices) {
                if (listener == (delegate.e[i] as Pair<*, *>).first) {
                    Log.w(delegate.a, "OnEventListener already registered.")
                    return
                }
            }
            proxy = k0_2(listener)
            delegate.e.add(Pair(listener, proxy))
        }
        // With a service present, registration is tried on the calling thread first, and success
        // skips the fallback.
        val service = delegate.h
        if (service != null) {
            try {
                service.registerOnMeasurementEventListener(proxy)
                return
            } catch (exception: Exception) {
                // Only the listed exception types lead to the fallback. Any other exception
                // propagates to the caller.
                if (exception !is RemoteException && exception !is BadParcelableException
                    && exception !is IllegalArgumentException && exception !is IllegalStateException
                    && exception !is NetworkOnMainThreadException && exception !is NullPointerException
                    && exception !is SecurityException && exception !is UnsupportedOperationException) {
                    throw exception
                }
                Log.w(
                    delegate.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            }
        }
        // Reached when there is no service or the direct call failed. The same proxy that was
        // stored in the list is handed on.
        delegate.e(p0_2(delegate, proxy, 3))
    }

    companion object {
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw androidx.constraintlayout.widget.l.j(iterator)
            }
        }
    }
}
