package app.poi

import app.map.model.PoiItem
import javax.inject.Inject

/** The places' list order: by name (case-insensitive), then id. */
class PoiMapper @Inject constructor() {
    fun sortPois(pois: List<PoiItem>): List<PoiItem> = pois.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER, PoiItem::name).thenBy { it.id })

    /** The same order, as NearbyLocationFilter's `itemSorter` calls it. */
    fun sortItems(items: List<PoiItem>): List<PoiItem> = sortPois(items)
}
