package app.grouping

import app.coroutine.state.Cluster
import app.coroutine.state.ClusterMarker
import com.synotec.core.features.navigation.types.GeoPosition
import javax.inject.Inject

/** The map's cluster markers: one per cluster, at its position, with its icons. */
class PoiGrouper @Inject constructor() {
    fun toMarkers(clusters: List<Cluster>): List<ClusterMarker> =
        clusters.distinct().map { ClusterMarker(it.clusterId, GeoPosition(it.lat, it.lng), it.normalIcon, it.pressedIcon) }
}
