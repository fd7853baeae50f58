/*
 * Builds the map clusters under a POI root item. The root's cluster-id attribute is parsed as an
 * int and passed to ItemQueries.getKeywords, whose first result is the cluster parent. The
 * parent's own getKeywords results are the candidate clusters, keyed by id. Every cluster shares
 * the parent's normal and pressed icons.
 */
package app.coroutine.state

import app.core.dispatch.getAttributeValue
import app.data.ItemQueries
import app.map.MarkerIcon
import attributes.ClusterIdKey
import attributes.LatKey
import attributes.LngKey
import attributes.NormalIconKey
import attributes.PressedIconKey
import com.synotec.presents.data.model.Item

class ClusterLoader(
    private val itemsProvider: ItemQueries
) {

    suspend fun loadClusters(
        poiRoot: Item
    ): Map<Int, Cluster> {
        // The root item names the parent item; the parent's children are the clusters.
        val clusterParent = poiRoot
            .getAttributeValue(ClusterIdKey.key, null)
            ?.toIntOrNull()
            ?.let { itemsProvider.getKeywords(it).firstOrNull() }
            ?: return emptyMap()

        // By this point, a missing or non-numeric cluster-id attribute or an empty lookup has
        // already returned an empty map.
        return itemsProvider
            .getKeywords(clusterParent.id)
            .mapNotNull { item ->
                val lat = item.getAttributeValue(LatKey.key, null)?.toDoubleOrNull()
                // A child whose lat or lng is missing or does not parse as a Double is dropped,
                // and the rest of the load goes on.
                val lng = item.getAttributeValue(LngKey.key, null)?.toDoubleOrNull()
                if (lat == null || lng == null) return@mapNotNull null

                // Normal icons are 80 wide and pressed icons 120, and a missing icon attribute
                // becomes an empty string. If two children share an id, associateBy keeps the
                // later one.
                Cluster(
                    clusterId = item.id,
                    clusterName = item.title,
                    lat = lat,
                    lng = lng,
                    normalIcon = MarkerIcon(
                        icon = clusterParent.getAttributeValue(NormalIconKey.key, null).orEmpty(),
                        width = 80
                    ),
                    pressedIcon = MarkerIcon(
                        icon = clusterParent.getAttributeValue(PressedIconKey.key, null).orEmpty(),
                        width = 120
                    ),
                )
            }
            .associateBy { it.clusterId }
    }
}
