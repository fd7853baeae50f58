package app.logging

import timber.log.Timber

/** The app's log calls, written through Timber. */
object Logger {
    fun log(message: String) = Timber.i(message)

    fun info(message: String) = Timber.i(message)

    fun debug(message: String) = Timber.d(message)

    fun warn(message: String) = Timber.w(message)

    fun logWarning(message: String) = Timber.w(message)

    fun error(throwable: Throwable?, message: String) = Timber.e(throwable, message)

    fun log(level: LogLevel, throwable: Throwable?, message: String) = Timber.log(level.priority, throwable, message)

    fun logError(throwable: Throwable?, message: String) = Timber.e(throwable, message)

    /** This logger (callers written against an instance). */
    val instance: Logger get() = this

    fun logError(throwable: Throwable) = Timber.e(throwable)

    /** Logs [throwable] with [message]: a failure the app went on after. */
    fun logFailure(throwable: Throwable, message: String) = Timber.e(throwable, message)

    /** Records a failure the app went on after. */
    fun recordException(throwable: Throwable) = Timber.e(throwable)
}

/** Log levels, by their android.util.Log priority. */
enum class LogLevel(val priority: Int) { DEBUG(3), INFO(4), WARNING(5), ERROR(6) }

/** Another name for [Logger]. */
object AppLogger {
    val instance get() = Logger
}
