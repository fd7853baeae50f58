package app.content

import app.data.ItemQueries
import com.synotec.presents.data.model.Item
import events.EventItem

/** An item page's events: those of the item itself and of its child items ([children]), by event id in start order. */
object RichContentBuilder {
    fun buildItemMap(item: Item, children: List<Item>, items: ItemQueries, events: List<EventItem>): Map<Int, EventItem> {
        val ids = children.map { it.id }.toSet() + item.id
        return events.filter { it.event.itemId in ids }.sortedBy { it.event.startAtMillis }.associateBy { it.event.eventId }
    }
}
