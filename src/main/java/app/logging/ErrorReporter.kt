package app.logging

import timber.log.Timber

/** Reports an error to the app's log. */
object ErrorReporter {
    fun report(error: Throwable) = Timber.e(error)
}
