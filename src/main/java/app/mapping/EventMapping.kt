package app.mapping

import app.data.ItemQueries
import com.synotec.presents.data.model.Event
import events.EventItem

/** The event with its item (null when the item is not stored). */
suspend fun toEventItem(items: ItemQueries, event: Event): EventItem = EventItem(event, items.getItemWithPath(event.itemId))
