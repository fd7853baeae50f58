package tracing

import timber.log.Timber

/** Trace lines of the screens. */
object Tracer {
    fun log(message: String) = Timber.d(message)
}
