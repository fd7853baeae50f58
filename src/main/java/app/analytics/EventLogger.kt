package app.analytics

import android.os.Bundle

/** Logs an analytics event given as a bundle of its parameters. */
interface EventLogger {
    fun logEvent(params: Bundle)
}
