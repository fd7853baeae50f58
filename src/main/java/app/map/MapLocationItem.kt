package app.map

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the encoded type name the same when the class is renamed or moved.
 */
@Serializable
@SerialName("com.synotec.maps.interactive.MapLocationItem")
data class MapLocationItem(
    val id: Int,
    val name: String,
    val lat: Double,
    val lng: Double,
    val publicTags: List<String>,
    val privateTags: List<String>,
    val categoryId: Int,
    val categoryName: String,
    val categoryIconUrl: String,
    val content: String,
    val isFeatured: Boolean = false,
    val associatedClusterId: Int? = null
) {
    /**
     * For locations with no tags or content: tags and content stay empty, it is not featured, and
     * it has no cluster.
     */
    constructor(
        id: Int,
        name: String,
        lat: Double,
        lng: Double,
        categoryId: Int,
        categoryName: String,
        categoryIconUrl: String
    ) : this(
        id = id,
        name = name,
        lat = lat,
        lng = lng,
        categoryId = categoryId,
        categoryName = categoryName,
        categoryIconUrl = categoryIconUrl,
        content = "",
        isFeatured = false,
        privateTags = emptyList(),
        publicTags = emptyList(),
        associatedClusterId = null
    )
}
