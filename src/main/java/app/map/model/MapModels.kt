package app.map.model

import android.location.Location
import com.synotec.core.features.navigation.types.GeoPosition

/** A category pill / filter row. */
data class CategoryFilterItem(val id: Int, val name: String, val imageUrl: String?)

/** The selected place's sheet. */
data class PoiDetails(
    val id: Int, val name: String, val tags: String, val description: String?, val address: String?,
    val clusterName: String?, val isUserPin: Boolean, val latitude: Double, val longitude: Double,
)

/** A place in the list under the map (its rows' name for it). */
typealias PoiListItem = PoiItem

/** A place in the list under the map. */
data class PoiItem(val id: Int, val name: String, val categoryId: Int, val latitude: Double, val longitude: Double, val clusterName: String?) {
    /** Metres from [position]. */
    fun distanceTo(position: GeoPosition): Float =
        FloatArray(1).also { Location.distanceBetween(position.latitude, position.longitude, latitude, longitude, it) }[0]
}
