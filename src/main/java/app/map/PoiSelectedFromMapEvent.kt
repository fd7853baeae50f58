/*
 * Analytics event for choosing a POI from the map list, adding its name and a fixed type to the
 * base parameters.
 */
package app.map

import app.analytics.AnalyticsEvent

data class PoiSelectedFromMapEvent(
    val poiName: String
) : AnalyticsEvent(
    "Maps_POI_Selected",
    1
) {
    override fun params(): Map<String, Any?> {
        val base = super.params()
        val extra = mapOf("Maps_POI_Name" to poiName, "Maps_POI_Type" to "listPOI")
        // On a shared key the added value replaces the base one.
        return base + extra
    }

    override fun toString(): String = "PoiSelectedFromMap(poiName=$poiName)"
}
