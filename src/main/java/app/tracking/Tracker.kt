package app.tracking

import analytics.events.AnalyticsEvent
import app.core.Dispatcher
import javax.inject.Inject

/** Sends the screens' analytics events (through the app's analytics [Dispatcher]). */
class Tracker @Inject constructor(private val dispatcher: Dispatcher) {
    fun track(event: AnalyticsEvent) = dispatcher.logEvent(event)
}
