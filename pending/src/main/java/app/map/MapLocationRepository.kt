package app.map

import app.category.CategoryMapper
import app.core.dispatch.ItemUtils
import app.core.keys.AssociatedClusterKey
import app.core.keys.DescriptionKey
import app.core.keys.DisplayTitleKey
import app.core.keys.IconImageKey
import app.core.keys.IconUrlKey
import app.core.keys.LatitudeKey
import app.core.keys.LongitudeKey
import app.core.keys.PrivateKey
import app.core.keys.TagsKey
import app.core.keys.ThumbnailImageKey
import app.core.keys.TitleKey
import app.core.text.ValueParser
import app.data.ItemQueries
import app.data.KeywordQueries
import shape.Utils
import app.order.OrderAdapter
import app.schedule.PinsSource
import app.schedule.ScheduleStore
import app.settings.IsFeaturedSectionEnabledSetting
import app.settings.IsFeaturedSetting
import app.tabs.MainTabs
import app.ralvolio.RalvoLio
import com.synotec.presents.data.model.Item
import com.synotec.presents.data.model.Keyword
import com.google.android.gms.internal.measurement.Z1_2

class MapLocationRepository(
    private val categories: CategoryMapper,
    private val locationMapper: Utils,
    private val itemsProvider: ItemQueries,
    private val keywordProvider: KeywordQueries,
    private val store: Z1_2,
    private val locationCategoryDefault: MainTabs
) {
    /**
     * Returns null when getEvents finds nothing for the id. Missing icon URL and image attributes
     * become empty strings instead of null.
     */
    suspend fun loadCategory(
        id: Int,
        selectedOnly: Boolean
    ): LocationCategoryItem? {
        val category = itemsProvider.getEvents(id) ?: return null

        val locations = mapLocations(category, selectedOnly)
        return LocationCategoryItem(
            category.getId(),
            category.getTitle(),
            ItemUtils.attribute(category, IconUrlKey, null) ?: "",
            null,
            locations,
            ImageRef(ItemUtils.attribute(category, IconImageKey, null) ?: "", 80),
            ImageRef(ItemUtils.attribute(category, ThumbnailImageKey, null) ?: "", 120)
        )
    }

    /**
     * Pins and category order are stored under keys that hold the root item's id, so each root
     * item keeps its own state; id 7, for example, uses "KEY_CATEGORIES_ORDER:7".
     */
    fun observeRootItem(rootItem: Item): RalvoLio {
        val tags = ValueParser.splitToList(ItemUtils.attribute(rootItem, TagsKey, null) ?: "")
        val description = ItemUtils.attribute(rootItem, DescriptionKey, null)
        val title = ItemUtils.attribute(rootItem, TitleKey, null) ?: ""
        // An empty display title falls back to the plain title
        val displayTitle = (ItemUtils.attribute(rootItem, DisplayTitleKey, null) ?: "")
            .takeIf { it.isNotEmpty() } ?: title
        val selectedOnly = IsFeaturedSectionEnabledSetting.read(rootItem, null)
        val ralvoLioId = rootItem.getId()
        val scheduleStore = store.d as ScheduleStore
        val pins = PinsSource(4, scheduleStore.pins("KEY_MY_PINS_BY_MAP:$ralvoLioId"), store)
        val orderKey = "KEY_CATEGORIES_ORDER:${rootItem.getId()}"
        val order = OrderAdapter(scheduleStore.order(orderKey), 1)
        return RalvoLio(
            pins,
            order,
            CategoryLocationsCollector(
                this@MapLocationRepository,
                rootItem,
                description,
                title,
                displayTitle,
                tags,
                selectedOnly,
                null
            ),
            2
        )
    }

    /**
     * Keywords whose latitude or longitude is missing or not a number are dropped, so the result
     * can be shorter than the keyword list.
     */
    suspend fun mapLocations(
        category: Item,
        selectedOnly: Boolean
    ): List<MapLocationItem> {
        return itemsProvider.getKeywords(category.getId()).mapNotNull { location ->
            val tags = keywordProvider.getTags(location.getId())
            val lat = ItemUtils.attribute(location, LatitudeKey, null)?.toDoubleOrNull()
            val lng = ItemUtils.attribute(location, LongitudeKey, null)?.toDoubleOrNull()
            if (lat == null || lng == null) return@mapNotNull null
            // A location is private when either it or its category says so; a missing or
            // unreadable flag counts as false.
            val isPrivate = ValueParser.parseBoolean(ItemUtils.attribute(location, PrivateKey, null), false) or
                ValueParser.parseBoolean(ItemUtils.attribute(category, PrivateKey, null), false)
            val publicTags = mutableListOf<Keyword>()
            val privateTags = mutableListOf<Keyword>()
            // In a private location every tag is private; otherwise each tag follows its own flag.
            tags.forEach {
                if (isPrivate || it.isPrivate) {
                    privateTags.add(it)
                } else {
                    publicTags.add(it)
                }
            }
            // Null when the attribute is missing or is not an integer.
            val associatedClusterId = ItemUtils.attribute(location, AssociatedClusterKey, null)?.toIntOrNull()
            // A location is featured only when the section setting is on and its own flag is set.
            val featured = IsFeaturedSetting.read(location, null)
            MapLocationItem(
                id = location.getId(),
                name = location.getTitle(),
                lat = lat,
                lng = lng,
                publicTags = publicTags.map { it.keyword },
                privateTags = privateTags.map { it.keyword },
                categoryId = category.getId(),
                categoryName = category.getTitle(),
                categoryIconUrl = ItemUtils.attribute(category, IconUrlKey, null) ?: "",
                content = location.getContent(),
                isFeatured = selectedOnly && featured,
                associatedClusterId = associatedClusterId,
            )
        }
    }
}
