/*
 * Keeps at most one running Firebase Performance trace per id. Starting an id that is already in
 * use stops the old trace and replaces it. Stopping removes and ends the trace, and stopping an
 * unknown id does nothing.
 */
package app.tracing

import app.logging.AppLogger
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class TraceManager {
    private val traces = mutableMapOf<String, Trace>()

    fun startTrace(id: String) {
        traces.remove(id)?.let { oldTrace ->
            oldTrace.stop()
            AppLogger.instance.warn("Trace $id with id $id already exists, removing it")
        }
        val trace = FirebasePerformance.getInstance().newTrace(id)
        AppLogger.instance.debug("Starting trace $id with id $id")
        trace.start()
        traces[id] = trace
    }

    fun stopTrace(id: String) {
        traces.remove(id)?.let { trace ->
            trace.stop()
            AppLogger.instance.debug("Stopping trace $trace with id $id")
        }
    }
}
