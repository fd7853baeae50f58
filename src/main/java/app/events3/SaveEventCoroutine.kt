/*
 * Writes an entry's current isFavorite flag to the favorite store, keyed by the entry's eventId.
 */
package app.events3

import app.source.FavoritesSource
import favorites.FavoriteId
import favorites.FavoriteStore
import schedule.ScheduleEntry

suspend fun saveEvent(source: FavoritesSource, entry: ScheduleEntry) {
    val favoriteStore = source.favoriteStore as FavoriteStore
    val eventFavoriteId = FavoriteId(entry.eventId)
    favoriteStore.updateFavorite(eventFavoriteId, entry.isFavorite, true)
}
