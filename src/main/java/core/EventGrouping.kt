package core

import app.data.ItemQueries
import app.formatting.EventDateTimeFormatter
import app.providers.AdsProvider
import calendarmodel.EventWithItem
import com.synotec.presents.data.model.Item
import javax.inject.Inject
import sorting.EventSorter

/** What the calendar groups events by: their times as [formatter] gives them, in [sorter]'s order, with the settings. */
class EventGrouping @Inject constructor(
    val formatter: EventDateTimeFormatter,
    val sorter: EventSorter,
    val adsProvider: AdsProvider,
)

/** The events of [item] and of its [relatedItems] among [events], by item (an event's item read from [items] when missing). */
suspend fun buildItemEvents(item: Item, relatedItems: List<Item>, items: ItemQueries, events: List<EventWithItem>): Map<Item, List<EventWithItem>> {
    val ids = (listOf(item) + relatedItems).map { it.id }.toSet()
    val result = LinkedHashMap<Item, MutableList<EventWithItem>>()
    for (entry in events) {
        if (entry.event.itemId !in ids) continue
        val owner = entry.item ?: items.getItemsPage(entry.event.itemId) ?: continue
        result.getOrPut(owner) { ArrayList() }.add(entry)
    }
    return result
}
