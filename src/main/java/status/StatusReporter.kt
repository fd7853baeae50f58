package status

import android.util.Log

/** Reports the location SDK's state to the log; [started] once it has started. */
class StatusReporter {
    var started = false
        private set

    fun reportStarted() {
        started = true
        report("Crowd Connected started")
    }

    companion object {
        @JvmStatic
        fun report(message: String) {
            Log.i("CrowdConnected", message)
        }
    }
}
