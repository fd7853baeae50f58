package app.coroutine.state

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import app.map.model.CategoryFilterItem

/**
 * As a data class, two values are equal only when every field matches.
 */
data class ClusterSelected(
    val clusterId: Int,
    val clusterName: String,
    val poiCategories: ImmutableList<CategoryFilterItem>,
    val poiList: ImmutableList<Any?>,
    val featuredPoiList: ImmutableList<Any?>,
    val selectedCategoryIds: ImmutableSet<Any?>,
) {
    // Its fields under the names the view model and NearbyLocationFilter read.
    val name: String get() = clusterName
    val categories: ImmutableList<CategoryFilterItem> get() = poiCategories
    val poiIds: ImmutableList<CategoryFilterItem> get() = poiCategories
    val selectedTagIds: ImmutableSet<Any?> get() = selectedCategoryIds

    companion object {
        /** A selected cluster as NearbyLocationFilter builds it (its marker, categories, places, featured places). */
        operator fun invoke(
            markerId: Int, markerName: String, poiIds: ImmutableList<CategoryFilterItem>, pois: ImmutableList<Any?>,
            tags: ImmutableList<Any?>, selectedTagIds: ImmutableSet<Any?>,
        ) = ClusterSelected(markerId, markerName, poiIds, pois, tags, selectedTagIds)
    }
}
