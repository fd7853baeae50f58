package app.tracking

import analytics.events.ItemUserFavoriteEvent
import app.core.Dispatcher
import com.synotec.presents.data.model.Item
import events.EventItem
import javax.inject.Inject

/** Logs a favourite change of an event shown on the page of [Item]. */
class FavoriteTracker @Inject constructor(private val dispatcher: Dispatcher) {
    fun track(page: Item, event: EventItem, favorite: Boolean) {
        dispatcher.logEvent(
            ItemUserFavoriteEvent(event.event.itemId, event.title, event.item?.path, page, "DetailPage", favorite)
        )
    }
}
