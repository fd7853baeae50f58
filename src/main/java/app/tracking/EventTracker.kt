package app.tracking

import analytics.events.AnalyticsEvent

/** Sends the app's analytics events (app.core.Dispatcher). */
interface EventTracker {
    fun track(event: AnalyticsEvent)
}

/** An analytics event with a name only. */
open class TrackingEvent(private val eventName: String) : AnalyticsEvent {
    override fun getName() = eventName
    override fun getParameters() = emptyMap<String, String>()
}
