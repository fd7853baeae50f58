package app.report

import timber.log.Timber

/** Reports the location SDK's sync errors to the app's log. */
class ErrorReporter {
    companion object {
        @JvmStatic
        fun report(message: String) = Timber.e(message)
    }
}
