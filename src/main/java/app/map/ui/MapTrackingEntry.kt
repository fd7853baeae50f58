package app.map.ui

import app.tracking.TrackingEvent

/** The map screen's tracked taps. */
enum class MapTrackingEntry(@JvmField val event: TrackingEvent) {
    CATEGORY_SELECTED(TrackingEvent("Maps_CategoryPill_Clicked")),
}
