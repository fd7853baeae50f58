package scheduledata

import app.data.EventRepository
import app.favorites.FavoriteStore
import app.formatting.EventDateTimeFormatter
import com.synotec.presents.data.model.Item
import events.DayHeader
import events.EventItem
import events.EventListItem
import events.Stage
import events.Weekend
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The festival schedule from the content database: weekends, their days and events; and the day on show. */
@Singleton
class ScheduleRepository @Inject constructor(
    private val events: EventRepository,
    private val favorites: FavoriteStore,
    private val formatter: EventDateTimeFormatter,
) {
    /** The day the weekend bar picked (its events narrowed by stage and search), drawn by the grid and the list. */
    val selection = MutableStateFlow<EventListItem?>(null)

    /** The stages (event locations) of the last loaded schedule, in their order: the grid's columns. */
    val stages = MutableStateFlow<List<Stage>>(emptyList())

    fun observeSchedule(): Flow<EventListItem?> = selection

    /**
     * The weekends of [item] (its children of type weekend, else every schedule the events name), each with its
     * days in time order; only the user's favourites when [favoritesOnly].
     */
    suspend fun loadWeekends(item: Item, favoritesOnly: Boolean): List<Weekend> {
        val favoriteIds = favorites.loadFavoriteIds().map { it.favoriteId.id }.toSet()
        val all = events.loadEvents(null).filter { !favoritesOnly || it.itemId in favoriteIds }
        stages.value = all.mapNotNull { it.location }.distinct().sortedBy { it.id }.map { Stage(it.title, it.title) }
        val ids = events.getKeywords(item.id).filter { it.itemType.equals("weekend", true) }.map { it.id.toLong() }
            .ifEmpty { all.map { it.scheduleId }.distinct().sorted() }
        return ids.mapIndexed { index, id ->
            val days = all.filter { it.scheduleId == id }.groupBy { formatter.formatDate(it.startAtMillis) }
                .map { (date, list) ->
                    DayHeader(date, date.substringBefore(' '), date.substringAfter(' '),
                        list.map { EventItem(it, events.getItemsPage(it.itemId)) }, false)
                }
            Weekend(events.getItemsPage(id.toInt())?.title ?: "${index + 1}", index + 1, days)
        }
    }

    fun isFavorite(itemId: Int): Boolean = favorites.loadFavoriteIds().any { it.favoriteId.id == itemId }
}
