package app.coroutine.state

import app.map.MarkerIcon

/**
 * As a data class, equality covers the coordinates and icons, not just clusterId.
 */
data class Cluster(
    val clusterId: Int,
    val clusterName: String,
    val lat: Double,
    val lng: Double,
    val normalIcon: MarkerIcon,
    val pressedIcon: MarkerIcon,
) {
    // Its id and name as NearbyLocationFilter reads them.
    val id: Int get() = clusterId
    val name: String get() = clusterName
}
