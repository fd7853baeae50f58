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
)
