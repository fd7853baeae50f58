/*
 * Fetches the events stored under the item's own id, maps them and submits them with the item and
 * keys to the favorite store's sink as a FavoriteRequest.
 */
package app.presents

import app.events.EventMapper
import app.favorites.FavoriteRequest
import shape.ShapeAppearance
import com.synotec.presents.data.model.Item

class ItemCalendarLoader(
    private val repository: ShapeAppearance,
    private val item: Item,
    private val domainKey: String,
    private val regionKey: String,
) {

    suspend fun load() {
        // The item id is widened to Long for the events lookup.
        val itemId = item.id.toLong()

        val events = repository.eventsProvider.getEvents(itemId).map {
            EventMapper.mapEvent(repository.itemsProvider, it)
        }
        repository.favoriteStore.openSink().submit(
            FavoriteRequest(repository, item, events, domainKey, regionKey, 2)
        )
    }
}
