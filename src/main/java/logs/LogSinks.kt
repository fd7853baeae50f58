package logs

import android.util.Log

/** Where a client's log lines go. */
fun interface LogSink {
    fun write(message: String)
}

object LogSinks {
    /** Writes at info level under the class's simple name. */
    fun forClass(type: Class<*>): LogSink = LogSink { Log.i(type.simpleName, it) }
}
