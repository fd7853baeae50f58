package app.map

import app.core.text.ValueParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/** The map's key-value store, as [MapLocationRepository.observeRootItem] reads it. */
typealias ScheduleStore = app.preferences.KeyValueStore.Store

/** The ids of a map's pins stored under its key ([kind] is the caller's case; the pins live in [store]). */
class PinsSource(val kind: Int, stored: Flow<String?>, val store: MapLocationRepository.MapStore) :
    Flow<List<Int>> by stored.map({ ValueParser.splitToList(it.orEmpty()) })

/** A map's stored category order, as ids. */
class OrderAdapter(stored: Flow<String?>, val kind: Int) : Flow<List<Int>> by stored.map({ ValueParser.splitToList(it.orEmpty()) })

/** A root item's categories: the collector's list for the latest pins and category order. */
class RalvoLio(pins: Flow<List<Int>>, order: Flow<List<Int>>, collector: CategoryLocationsCollector, val kind: Int) :
    Flow<List<LocationCategoryItem>> by combine(pins, order, collector::collect)
