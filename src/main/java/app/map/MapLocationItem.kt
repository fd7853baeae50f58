/*
 * A serializable place on an interactive map. It carries alias getters, JSON encode and decode
 * helpers, and a short constructor for places that have only their category data.
 */
package app.map

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the class's serial name, whatever its Kotlin package is.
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
    val associatedClusterId: Int? = null,
    val address: String? = null,
) {
    // Its fields under the names the view model and its pieces read.
    val latitude: Double get() = lat
    val longitude: Double get() = lng
    val tags: List<String> get() = publicTags
    val keywords: List<String> get() = privateTags
    val clusterId: Int? get() = associatedClusterId
    val isHighlighted: Boolean get() = isFeatured
    /** The description's key: the place's content, which AppUtilities.resolve reads. */
    val descriptionKey: String get() = content

    /**
     * Both helpers use the default Json. Encoding leaves out isFeatured, associatedClusterId and
     * address while they hold their defaults, and decoding restores those defaults.
     */
    companion object {
        /** The place as the JSON text it is passed on as (the near-me search). */
        fun encode(item: MapLocationItem): String = kotlinx.serialization.json.Json.encodeToString(serializer(), item)
        /**
         * Inverse of encode; text that is malformed or has unknown keys makes it throw.
         */
        fun decode(text: String): MapLocationItem = kotlinx.serialization.json.Json.decodeFromString(serializer(), text)
    }

    /**
     * Builds a place with empty content and tags, not featured and with no cluster; address keeps
     * its null default.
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
/**
 * Same type under a second name, so both names can be used interchangeably.
 */
typealias MapLocation = MapLocationItem
