package logging

import timber.log.Timber

/** Debug log lines of the navigation code. */
object Logger {
    fun d(message: String) {
        Timber.d(message)
    }
}
