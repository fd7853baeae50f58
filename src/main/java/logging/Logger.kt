package logging

import timber.log.Timber

/** Debug log lines of the navigation code. */
object Logger {
    fun d(message: String) {
        Timber.d(message)
    }

    fun debug(message: String) = Timber.d(message)

    fun write(message: String) = Timber.i(message)

    /** An info line (the content database's open). */
    fun log(message: String) = Timber.i(message)

    /** Logs [throwable] at [priority] (an android.util.Log priority). */
    fun log(priority: Int, throwable: Throwable?, message: String) = Timber.log(priority, throwable, message)

    fun log(level: LogLevel, throwable: Throwable?, message: String) = Timber.log(level.priority, throwable, message)

    /** Logs [throwable] at [priority] (an android.util.Log priority). */
    fun report(priority: Int, throwable: Throwable, message: String) = Timber.log(priority, throwable, message)
}

typealias LogLevel = app.logging.LogLevel
