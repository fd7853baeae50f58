package tracking

import analytics.events.AnalyticsEvent

/** A link of [channel] was opened; logged under the class's name. */
class ChannelEvent(val channel: String) : AnalyticsEvent {
    override fun getName(): String = "ChannelEvent"
    override fun getParameters(): Map<Any?, Any?> = mapOf("channel" to channel)
}
