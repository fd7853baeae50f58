/*
 * Analytics event whose name and extras depend on the type code: 0 is the filter modal, 1 a
 * category selection and 2 a POI selection.
 */
package app.map

import analytics.AnalyticsEvent

class PoiSelectedEvent(private val name: String, private val type: Int) : AnalyticsEvent(event(type), 1) {

    override fun extras(): Map<String, Any?> = when (type) {
        // Only the filter modal event cuts the category name to 80 characters.
        0 -> super.extras() + mapOf(
            "Maps_POICategory_Name" to name.take(80),
        )

        1 -> super.extras() + mapOf(
            "Maps_POICategory_Name" to name,
        )

        else -> super.extras() + mapOf(
            "Maps_POI_Name" to name, "Maps_POI_Type" to "Pin",
        )
    }

    private companion object {
        fun event(type: Int): String = when (type) {
            0 -> "Maps_POICategory_FilterModal"
            1 -> "Maps_POICategory_Selected"
            2 -> "Maps_POI_Selected"
            else -> "Maps_POICategory_FilterModal"
        }
    }
}
