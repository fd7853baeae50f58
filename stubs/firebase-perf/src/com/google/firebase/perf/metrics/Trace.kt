/* Stand-in for Firebase Performance's Trace (see FirebasePerformance): records its start and stop times in memory. */
package com.google.firebase.perf.metrics

class Trace(val name: String) {
    var startTime: Long? = null
        private set
    var stopTime: Long? = null
        private set

    fun start() {
        if (startTime == null) startTime = System.currentTimeMillis()
    }

    fun stop() {
        if (startTime != null && stopTime == null) stopTime = System.currentTimeMillis()
    }
}
