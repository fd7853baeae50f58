package app.markers

import app.coroutine.state.ClusterSelected
import app.map.MapLocationItem
import app.map.model.PoiItem
import javax.inject.Inject

/** A place's list row, with the name of the cluster it sits in. */
class PoiMarkerFactory @Inject constructor() {
    fun create(location: MapLocationItem, cluster: ClusterSelected?): PoiItem =
        PoiItem(location.id, location.name, location.categoryId, location.lat, location.lng, cluster?.clusterName)

    /** A place's card in the cluster [cluster] (NearbyLocationFilter's `cardMapper`). */
    fun toCard(location: MapLocationItem, cluster: app.coroutine.state.Cluster): PoiItem =
        PoiItem(location.id, location.name, location.categoryId, location.lat, location.lng, cluster.clusterName)
}
