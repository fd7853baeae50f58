package app.logging

import timber.log.Timber

/** Reports an error to the app's log. */
object ErrorReporter {
    /** The reporter itself, as the item detail's id resolver reads it. */
    val instance: ErrorReporter get() = this

    fun report(error: Throwable) = Timber.e(error)
}
