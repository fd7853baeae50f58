/*
 * Writes messages to Android's log under one fixed tag, at the Log priority that matches each
 * level.
 */
package applog

import android.util.Log

enum class LogLevel(val priority: Int) { VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR) }

object AppLogger {
    fun log(level: LogLevel, error: Throwable?, message: String) {
        // An error appends its stack trace after a newline.
        Log.println(level.priority, "AppLogger", if (error == null) message else message + "\n" + Log.getStackTraceString(error))
    }
}
