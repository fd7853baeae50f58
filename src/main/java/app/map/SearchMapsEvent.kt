/*
 * Analytics event for a map search that adds the user's query to the base parameters.
 */
package app.map

import app.analytics.AnalyticsEvent

data class SearchMapsEvent(
    val searchQuery: String
) : AnalyticsEvent(
    "Maps_Search",
    1
) {
    override fun params(): Map<String, Any?> {
        val base = super.params()
        val extra = mapOf("Maps_Search_UsersSearched" to searchQuery)
        // On a shared key the query replaces the base value.
        return base + extra
    }

    override fun toString(): String = "SearchMaps(searchQuery=$searchQuery)"
}
