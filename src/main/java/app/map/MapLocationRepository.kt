/*
 * Builds the map's categories and places from stored items. loadCategory wraps mapLocations, which
 * turns each child item with numeric coordinates into a MapLocationItem. categories combines a
 * refresh counter, the bookmark pins and the stored category order into a list that starts with
 * the two special tabs and is then sorted by that order. observeRootItem bundles the per-map pins,
 * an order adapter on the same order key and a collector for one root item. nearbyLocations
 * filters every place by distance from the device.
 */
package app.map

import app.core.dispatch.ItemUtils
import app.core.keys.AddressKey
import app.core.keys.DescriptionKey
import app.core.keys.DisplayTitleKey
import app.core.keys.AssociatedClusterKey
import app.core.keys.IconImageKey
import app.core.keys.IconUrlKey
import app.core.keys.LatitudeKey
import app.core.keys.LongitudeKey
import app.core.keys.PrivateKey
import app.core.keys.TagsKey
import app.core.keys.ThumbnailImageKey
import app.core.keys.TitleKey
import app.core.text.ValueParser
import app.bookmarks.BookmarkRepository
import app.location.LocationRepository
import app.markers.NearbyPoisFlow
import app.nearby.RadiusResolver
import kotlinx.coroutines.flow.firstOrNull
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.data.ItemQueries
import app.data.KeywordQueries
import app.settings.IsFeaturedSectionEnabledSetting
import app.settings.IsFeaturedSetting
import app.tabs.MainTabs
import com.synotec.presents.data.model.Item
import com.synotec.presents.data.model.Keyword

/**
 * Scoped as a singleton by the injector, so the refresh counter and the MapStore are shared by
 * every caller.
 */
@Singleton
class MapLocationRepository @Inject constructor(
    private val itemsProvider: ItemQueries,
    private val keywordProvider: KeywordQueries,
    private val locationCategoryDefault: MainTabs,
    private val bookmarks: BookmarkRepository,
    private val locationRepository: LocationRepository,
    keyValueStore: app.preferences.KeyValueStore,
) : app.storage.LocationSource {
    /** The map's own stored data: its pins and its stored strings (category order), as the pieces reach them. */
    val store = MapStore(bookmarks, keyValueStore.store)

    /** The map's special categories (near-me, my pins), as [CategoryLocationsCollector] reads them. */
    val specialCategories: MainTabs get() = locationCategoryDefault

    /**
     * Holds the pin repository and the key-value store. In t, only pinId reaches deletePin, and
     * mapId is not read.
     */
    class MapStore(private val pins: BookmarkRepository, val d: app.preferences.KeyValueStore.Store) {
        /** Removes the pin [pinId] of the map [mapId]. */
        fun t(mapId: Int, pinId: Int) = pins.deletePin(pinId)
    }

    /**
     * Returns null when getItemWithPath finds nothing for the id. Missing icon URL and image attributes
     * become empty strings instead of null.
     */
    override suspend fun loadCategory(
        id: Int,
        selectedOnly: Boolean
    ): LocationCategoryItem? {
        val category = itemsProvider.getItemWithPath(id) ?: return null

        // The category's places, with featuring allowed only if selectedOnly is true.
        val locations = mapLocations(category, selectedOnly)
        return LocationCategoryItem(
            category.id,
            category.title,
            ItemUtils.attribute(category, IconUrlKey, null) ?: "",
            null,
            locations,
            LocationCategory(ItemUtils.attribute(category, IconImageKey, null) ?: "", category.id, 80),
            LocationCategory(ItemUtils.attribute(category, ThumbnailImageKey, null) ?: "", category.id, 120)
        )
    }

    suspend fun mapLocations(
        category: Item,
        selectedOnly: Boolean
    ): List<MapLocationItem> {
        return (itemsProvider.getKeywords(category.id) as List<Item>).mapNotNull { location ->
            val tags = keywordProvider.getTags(location.id)
            // A missing attribute or one that doesn't parse as a number gives null, and the check
            // below then drops the place. For example, a latitude of "abc" leaves the place off
            // the map.
            val lat = ItemUtils.attribute(location, LatitudeKey, null)?.toDoubleOrNull()
            val lng = ItemUtils.attribute(location, LongitudeKey, null)?.toDoubleOrNull()
            if (lat == null || lng == null) return@mapNotNull null
            // Uses a non-short-circuit or, so both attributes are read. A private category
            // therefore makes every tag of each of its places private.
            val isPrivate = ValueParser.parseBoolean(ItemUtils.attribute(location, PrivateKey, null), false) or
                ValueParser.parseBoolean(ItemUtils.attribute(category, PrivateKey, null), false)
            val publicTags = mutableListOf<Keyword>()
            val privateTags = mutableListOf<Keyword>()
            tags.forEach {
                // In a public place, only the keyword's own isPrivate flag sends it to
                // privateTags.
                if (isPrivate || it.isPrivate) {
                    privateTags.add(it)
                } else {
                    publicTags.add(it)
                }
            }
            // A value that is not an integer leaves the place without a cluster.
            val associatedClusterId = ItemUtils.attribute(location, AssociatedClusterKey, null)?.toIntOrNull()
            // A place is featured only when selectedOnly is true and its own IsFeaturedSetting is
            // on. nearbyLocations passes false, so the places it encodes are never featured.
            val featured = IsFeaturedSetting.INSTANCE.isEnabled(location, null)
            MapLocationItem(
                id = location.id,
                name = location.title,
                lat = lat,
                lng = lng,
                publicTags = publicTags.map { it.keyword },
                privateTags = privateTags.map { it.keyword },
                categoryId = category.id,
                categoryName = category.title,
                categoryIconUrl = ItemUtils.attribute(category, IconUrlKey, null) ?: "",
                content = location.content,
                isFeatured = selectedOnly && featured,
                associatedClusterId = associatedClusterId,
                address = ItemUtils.attribute(location, AddressKey, null),
            )
        }
    }

    fun observeRootItem(rootItem: Item): RalvoLio {
        // A missing Tags attribute is split as an empty string.
        val tags = ValueParser.splitToList(ItemUtils.attribute(rootItem, TagsKey, null) ?: "")
        val description = ItemUtils.attribute(rootItem, DescriptionKey, null)
        val title = ItemUtils.attribute(rootItem, TitleKey, null) ?: ""
        // An empty display title falls back to the plain title
        val displayTitle = (ItemUtils.attribute(rootItem, DisplayTitleKey, null) ?: "")
            .takeIf { it.isNotEmpty() } ?: title
        // Read once here, whereas categories reads the same setting again on every emission.
        val selectedOnly = IsFeaturedSectionEnabledSetting.INSTANCE.isEnabled(rootItem, null)
        val ralvoLioId = rootItem.id
        val scheduleStore = store.d
        // Pins are stored under a key that includes the root item's id, so each map has its own
        // key.
        val pins = PinsSource(4, scheduleStore.pins("KEY_MY_PINS_BY_MAP:$ralvoLioId"), store)
        val orderKey = "KEY_CATEGORIES_ORDER:${rootItem.id}"
        // This is the same key that categories observes for this item.
        val order = OrderAdapter(scheduleStore.order(orderKey), 1)
        return RalvoLio(
            pins,
            order,
            CategoryLocationsCollector(
                this@MapLocationRepository,
                rootItem,
                description ?: "",
                title,
                displayTitle,
                tags,
                selectedOnly
            ),
            2
        )
    }

    /**
     * Each refresh increments it, and as a StateFlow it emits every new value, so combine re-runs
     * the block in categories.
     */
    private val refreshes = MutableStateFlow(0)

    /**
     * The map item's categories (its child items, each with its located child items), after the
     * user's pins (`MainTabs.firstTab`) and near-me (`secondTab`, filled with [nearbyLocations] by
     * the view model), in the order stored for the item (SaveCategoriesOrderCoroutine: category ids, the others after
     * them as they come); re-read on [refresh], when the pins change and when the order is stored.
     */
    fun categories(item: Item): Flow<List<LocationCategoryItem>> =
        combine(refreshes, bookmarks.pins, store.d.observe("KEY_CATEGORIES_ORDER:${item.id}")) { _, pins, order ->
            val selectedOnly = IsFeaturedSectionEnabledSetting.INSTANCE.isEnabled(item, null)
            // Every child of the item is loaded again on each emission, and children for which
            // loadCategory finds no item are dropped.
            val content = (itemsProvider.getKeywords(item.id) as List<Item>).mapNotNull { loadCategory(it.id, selectedOnly) }
            // With order "7,3" and categories pins, near-me, 3, 5 and 7, ids 7 and 3 get ranks 0
            // and 1 and the rest get rank 2, so the stable sort gives 7, 3, pins, near-me, 5. With
            // no stored order, ids is empty and the list keeps the order it was built in.
            val ids = order?.split(",").orEmpty()
            (listOf(special(locationCategoryDefault.firstTab, pins), special(locationCategoryDefault.secondTab, emptyList())) + content)
                .sortedBy { ids.indexOf(it.id.toString()).takeIf { i -> i >= 0 } ?: ids.size }
        }

    /**
     * Both image fields are the tab itself. Each place is copied with the tab's id as its
     * categoryId, so a pin is shown as belonging to that tab.
     */
    private fun special(tab: LocationCategory, locations: List<MapLocationItem>) =
        LocationCategoryItem(tab.id, tab.title, null, tab.defaultIcon, locations.map { it.copy(categoryId = tab.id) }, tab, tab)

    /** The places within the item's NearMeRadius (feet) of the device's last known location; none without one. */
    suspend fun nearbyLocations(item: Item): List<MapLocationItem> {
        // NearMeRadius is in feet, and dividing by 3.281 feet per metre gives metres; for example,
        // 1000 feet is about 304.8 m.
        val radiusMeters = RadiusResolver.resolve(item, null) / 3.281
        // Every located place of every category, each encoded as JSON text with
        // MapLocationItem.encode.
        val places = (itemsProvider.getKeywords(item.id) as List<Item>).flatMap { mapLocations(it, false) }.map(MapLocationItem::encode)
        // Waits for the first emission of the nearby flow, and a flow that completes without one
        // yields an empty list. The results are relabelled with the near-me tab's id.
        return NearbyPoisFlow(locationRepository.locationUpdates(), places, radiusMeters).firstOrNull().orEmpty()
            .map { it.copy(categoryId = locationCategoryDefault.secondTab.id) }
    }

    /**
     * The item is not read. Bumping the shared counter re-runs every categories flow of this
     * instance.
     */
    fun refresh(item: Item) { refreshes.value++ }

    /**
     * A static entry that forwards to the instance method, for callers that reach it from outside
     * the instance.
     */
    companion object {
        /** [MapLocationRepository.loadCategory] of [repository] (ContinuationForCheck's call). */
        @JvmStatic
        suspend fun loadCategory(repository: MapLocationRepository, id: Int, selectedOnly: Boolean) = repository.loadCategory(id, selectedOnly)
    }
}
