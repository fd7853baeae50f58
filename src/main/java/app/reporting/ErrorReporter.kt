package app.reporting

import timber.log.Timber

/** Reports configuration and API problems: as errors while the config check is [enabled], else as warnings. */
object ErrorReporter {
    fun report(error: Throwable, enabled: Boolean) {
        if (enabled) Timber.e(error) else Timber.w(error)
    }
}
