package scheduledata

import app.data.EventRepository
import app.actions.Favorite
import app.favorites.FavoriteId
import app.favorites.FavoriteRequest
import app.favorites.FavoriteStore
import app.favorites.FavoritesRemote
import com.synotec.source.core.db.user.UserDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import scheduletiles.ScheduleTile
import timber.log.Timber
import app.formatting.EventDateTimeFormatter
import com.synotec.presents.data.model.Item
import events.DayHeader
import events.EventItem
import events.Stage
import events.Weekend
import javax.inject.Inject
import javax.inject.Singleton

/** The festival schedule from the content database (weekends, their days and events), and the user's favourites. */
@Singleton
class ScheduleRepository @Inject constructor(
    private val events: EventRepository,
    private val favorites: FavoriteStore,
    private val formatter: EventDateTimeFormatter,
    private val userDatabase: UserDatabase,
    private val remote: FavoritesRemote,
) {
    /**
     * The weekends of [item] (its children of type weekend, else every schedule item the events name), each with its
     * days in time order; only the user's favourites when [favoritesOnly].
     */
    suspend fun loadWeekends(item: Item, favoritesOnly: Boolean): List<Weekend> {
        val favoriteIds = favorites.loadFavoriteIds().map { it.favoriteId.id }.toSet()
        val all = events.loadEvents(null).filter { !favoritesOnly || it.itemId in favoriteIds }
        val ids = events.getKeywords(item.id).filter { it.itemType.equals("weekend", true) }.map { it.id.toLong() }
            .ifEmpty { events.getScheduleIds() }
        return ids.mapIndexed { index, id ->
            val days = all.filter { it.scheduleId == id }.groupBy { formatter.formatDate(it.startAtMillis) }
                .map { (date, list) ->
                    DayHeader(date, date.substringBefore(' '), date.substringAfter(' '),
                        list.map { EventItem(it, events.getItemsPage(it.itemId)) }, false)
                }
            Weekend(events.getItemsPage(id.toInt())?.title ?: "${index + 1}", index + 1, days)
        }
    }

    /**
     * Marks [tile]'s event item as (not) a favourite, as the tile says: in the favourites store, the user database
     * and on the favourites server (a failure there is logged; the device keeps its mark).
     */
    suspend fun setFavorite(tile: ScheduleTile) {
        favorites.setFavorite(FavoriteRequest(FavoriteId(tile.id), tile.isFavorite))
        withContext(Dispatchers.IO) {
            val dao = userDatabase.favoritesDao()
            if (tile.isFavorite) dao.insert(Favorite(tile.id, null, tile.startTime)) else dao.delete(tile.id)
            runCatching { remote.send(tile.id, tile.isFavorite) }.onFailure { Timber.w(it, "Favourite not sent") }
        }
    }

    /** The stages (event locations) of [weekends], in their order: the grid's columns. */
    fun stagesOf(weekends: List<Weekend>): List<Stage> = weekends.flatMap { it.eventGroups }.flatMap { it.eventItemList }
        .mapNotNull { it.event.location }.distinct().sortedBy { it.id }.map { Stage(it.title, it.title) }

    fun isFavorite(itemId: Int): Boolean = favorites.loadFavoriteIds().any { it.favoriteId.id == itemId }
}
