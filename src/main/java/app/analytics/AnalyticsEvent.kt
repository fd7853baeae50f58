package app.analytics

/** An analytics event of the map's files: a name and the parameters `params` gives, for the app's event log. */
abstract class AnalyticsEvent(private val eventName: String, val kind: Int) : analytics.events.AnalyticsEvent {
    open fun params(): Map<String, Any?> = emptyMap()
    /** The same parameters, as the Java events override them. */
    open fun parameters(): Map<*, *> = params()
    override fun getName() = eventName
    override fun getParameters() = parameters()
}
