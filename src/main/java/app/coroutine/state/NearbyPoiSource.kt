package app.coroutine.state

import app.map.MapLocationRepository
import app.map.model.CategoryFilterItem
import com.synotec.presents.data.model.Item
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.first

/**
 * The map item's clusters: a place that other places name as their AssociatedCluster groups them
 * (its categories and places), by the cluster place's id.
 */
class NearbyPoiSource @Inject constructor(private val repository: MapLocationRepository, private val items: app.data.ItemQueries) {
    /** The map item's clusters (ClusterLoader), by cluster id. */
    suspend fun loadClusters(item: Item): Map<Int, Cluster> = ClusterLoader(items).loadClusters(item)

    suspend fun getClusters(item: Item): Map<Int, ClusterSelected> {
        val categories = repository.categories(item).first().filter { it.id > 0 }
        val places = categories.flatMap { it.locations }
        return places.mapNotNull { it.associatedClusterId }.distinct().mapNotNull { id ->
            val cluster = places.firstOrNull { it.id == id } ?: return@mapNotNull null
            val members = places.filter { it.associatedClusterId == id }
            val memberCategories = categories.filter { c -> members.any { it.categoryId == c.id } }
            id to ClusterSelected(id, cluster.name, memberCategories.map { CategoryFilterItem(it.id, it.title, it.iconUrl) }.toImmutableList(),
                (listOf(cluster) + members).toImmutableList(), members.filter { it.isFeatured }.toImmutableList(),
                memberCategories.map { it.id }.toImmutableSet())
        }.toMap()
    }
}
