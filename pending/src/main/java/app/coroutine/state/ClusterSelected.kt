package app.coroutine.state

import nf.b_2
import nf.c_2

/**
 * As a data class, two values are equal only when every field matches.
 */
data class ClusterSelected(
    val clusterId: Int,
    val clusterName: String,
    val poiCategories: b_2,
    val poiList: b_2,
    val featuredPoiList: b_2,
    val selectedCategoryIds: c_2,
)
