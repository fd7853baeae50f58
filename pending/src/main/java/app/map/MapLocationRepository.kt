// These lines of the first commit's app/map/MapLocationRepository.kt can't compile; the rest of the file is built
// at src/main/java/app/map/MapLocationRepository.kt. `observeRootItem` stores pins and category order through
// `com.google.android.gms.internal.measurement.Z1_2` (an R8-merged class whose `d` would be a ScheduleStore; no jar
// holds it) into `PinsSource`/`OrderAdapter`/`RalvoLio`/`ScheduleStore` (defined nowhere), and feeds
// `CategoryLocationsCollector`, whose constructor takes other arguments than these (query/locale/region/ids).
package app.map

class MapLocationRepository {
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

}
