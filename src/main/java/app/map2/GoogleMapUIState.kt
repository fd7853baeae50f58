package app.map2

import com.synotec.core.features.navigation.types.GeoPosition

/**
 * Null zoom fields mean no value is set; both positions default to latitude and longitude 0.
 */
data class GoogleMapUIState(
    val currentLocation: GeoPosition = GeoPosition(0.0, 0.0),
    val center: GeoPosition = GeoPosition(0.0, 0.0),
    val tileUrl: String? = null,
    val initZoom: Float? = null,
    val maxZoom: Float? = null,
    val minZoom: Float? = null,
    val isMyLocationEnabled: Boolean = false
) {
    /** A copy under the view model's names for the fields: the center, the offline tiles' id, the zooms. */
    fun copy(centerLocation: GeoPosition = center, categoryId: String? = tileUrl, zoomLevel: Float? = initZoom,
             minZoomLevel: Float? = minZoom, maxZoomLevel: Float? = maxZoom): GoogleMapUIState =
        copy(center = centerLocation, tileUrl = categoryId, initZoom = zoomLevel, minZoom = minZoomLevel, maxZoom = maxZoomLevel)
}

/** The state the view model makes, centred on [centerLocation]. */
fun GoogleMapUiState(centerLocation: GeoPosition): GoogleMapUIState = GoogleMapUIState(center = centerLocation)

/** The view model's name for it. */
typealias GoogleMapUiState = GoogleMapUIState
