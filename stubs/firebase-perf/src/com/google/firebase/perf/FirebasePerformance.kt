/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served here):
 * only the members the app calls. Traces are kept in memory ([traces]); nothing is sent anywhere.
 */
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.CopyOnWriteArrayList

class FirebasePerformance private constructor() {
    /** Every trace made, in order. */
    val traces = CopyOnWriteArrayList<Trace>()

    fun newTrace(name: String): Trace = Trace(name).also { traces.add(it) }

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
