package app.map.marker

import app.map.LocationCategory
import com.synotec.core.features.navigation.types.GeoPosition

/** A place's marker on the map with its category's icons. */
data class MapMarker(val id: Int, val categoryId: Int, val position: GeoPosition, val icon: LocationCategory, val selectedIcon: LocationCategory) {
    /** Its icon's image and width, as the marker icon loader reads them. */
    val iconUrl: String get() = icon.title
    val iconSize: Int get() = icon.defaultIcon
}
