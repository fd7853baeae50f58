package app.coroutine.state

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

/**
 * As a data class, two values are equal only when every field matches.
 */
data class ClusterSelected(
    val clusterId: Int,
    val clusterName: String,
    val poiCategories: ImmutableList<Any?>,
    val poiList: ImmutableList<Any?>,
    val featuredPoiList: ImmutableList<Any?>,
    val selectedCategoryIds: ImmutableSet<Any?>,
)
