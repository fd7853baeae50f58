package app.events

import app.data.ItemQueries
import com.synotec.presents.data.model.Event
import events.EventItem

/** Turns a stored event into its row: the event with its item (null when the content no longer holds it). */
object EventMapper {
    suspend fun mapEvent(items: ItemQueries, event: Event): EventItem = EventItem(event, items.getItemsPage(event.itemId))
}
