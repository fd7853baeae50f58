package analytics

/** An analytics event whose parameters `extras` gives (the map's POI events). */
abstract class AnalyticsEvent(name: String, kind: Int) : app.analytics.AnalyticsEvent(name, kind) {
    open fun extras(): Map<String, Any?> = emptyMap()
    override fun params() = extras()
}
