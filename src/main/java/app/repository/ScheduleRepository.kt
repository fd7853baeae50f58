package app.repository

import app.colors.ColorPalette
import app.core.Dispatcher
import app.flags.CrashReporter
import app.data.EventRepository
import app.data.KeywordNormalizer
import app.favorites.FavoriteStore
import app.formatting.EventDateTimeFormatter
import app.source.FavoritesSource
import com.synotec.presents.data.model.Item
import events.DayHeader
import events.EventItem
import events.Stage
import events.Weekend
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import schedule.ScheduleSnapshot

/**
 * A schedule screen's data (one per view model): the festival's weekends and days from the content database, and the
 * day on show as [ScheduleSnapshot]s, which `app.events3.loadEvents` builds into [scheduleState] with each change of
 * the favourites.
 */
class ScheduleRepository @Inject constructor(
    val itemQueries: EventRepository,
    val keywordNormalizer: KeywordNormalizer,
    override val favoriteStore: FavoriteStore,
    private val formatter: EventDateTimeFormatter,
    palette: ColorPalette,
) : FavoritesSource {
    /** The tiles' settings, colours and featured sort, which EventItemMapper reads (the schedule mapper, kind 18). */
    val dispatcher = Dispatcher(palette, CrashReporter(0), keywordNormalizer)

    /** The day on show; null until its first snapshot. */
    val scheduleState = MutableStateFlow<ScheduleSnapshot?>(null)

    fun observeSchedule(): Flow<ScheduleSnapshot> = scheduleState.filterNotNull()

    /** [observeSchedule] as the lists call it. */
    fun observe(): Flow<ScheduleSnapshot> = observeSchedule()

    fun stateFlow(): Flow<ScheduleSnapshot> = observeSchedule()

    /**
     * The weekends of [item] (its children of type weekend, else every schedule item the events name), each with its
     * days in time order; only the user's favourites when [favoritesOnly].
     */
    suspend fun loadWeekends(item: Item, favoritesOnly: Boolean): List<Weekend> {
        val favoriteIds = favoriteStore.loadFavoriteIds().map { it.favoriteId.id }.toSet()
        val all = itemQueries.loadEvents(null).filter { !favoritesOnly || it.itemId in favoriteIds }
        val ids = itemQueries.getKeywords(item.id).filter { it.itemType.equals("weekend", true) }.map { it.id.toLong() }
            .ifEmpty { itemQueries.getScheduleIds() }
        return ids.mapIndexed { index, id ->
            val days = all.filter { it.scheduleId == id }.groupBy { formatter.formatDate(it.startAtMillis) }
                .map { (date, list) ->
                    DayHeader(date, date.substringBefore(' '), date.substringAfter(' '),
                        list.map { EventItem(it, itemQueries.getItemsPage(it.itemId)) }, false)
                }
            Weekend(itemQueries.getItemsPage(id.toInt())?.title ?: "${index + 1}", index + 1, days)
        }
    }

    /** The stages (event locations) of [weekends], in their order: the weekend bar's stage filter. */
    fun stagesOf(weekends: List<Weekend>): List<Stage> = weekends.flatMap { it.eventGroups }.flatMap { it.eventItemList }
        .mapNotNull { it.event.location }.distinct().sortedBy { it.id }.map { Stage(it.title, it.title) }
}
