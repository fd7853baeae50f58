package diagnostics

import io.ktor.client.plugins.logging.Logger
import timber.log.Timber

/** The HTTP client's logger (ActionLambda kind 22): its lines go to the app's log. */
class AppLogger(val kind: Int) : Logger {
    override fun log(message: String) = Timber.tag("http-$kind").d(message)
}
