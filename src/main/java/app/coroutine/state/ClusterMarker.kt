/*
 * A cluster's map marker, holding its id, its position, and the icons for its normal and pressed
 * states.
 */
package app.coroutine.state

import app.map.MarkerIcon
import com.synotec.core.features.navigation.types.GeoPosition

data class ClusterMarker(
    val clusterId: Int,
    val position: GeoPosition,
    val normalIcon: MarkerIcon,
    val pressedIcon: MarkerIcon,
)
