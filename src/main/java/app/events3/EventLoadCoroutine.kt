/*
 * Prepares and runs the event list for one group. It resolves optional folder children for
 * favorite-id lookup, picks a sort order and collects section titles. It then collects favorite
 * ids, mapping each emission into the repository's schedule state through EventItemMapper. The
 * call suspends until the favorites flow completes.
 */
package app.events3

import app.repository.ScheduleRepository
import app.core.dispatch.ItemUtils
import app.settings.HideEventTimes
import app.settings.RedirectByNamesToChildsOfItemIdSetting
import app.utils.BoolUtils
import app.utils.ClampUtils
import app.topic.ItemTitleCollector
import favorites.FavoriteStore
import schedule.SortBy
import com.synotec.presents.data.model.Item
import events.EventListItem
import events.RelatedEventsHeader

suspend fun loadEvents(
    source: ScheduleRepository,
    rootItem: Item,
    eventGroup: EventListItem,
    isPreviousDay: Boolean,
) {
    val itemQueries = source.itemQueries

    // Prepare folder items if redirect property exists
    val redirectPropertyValue: String? = ItemUtils.getStringProperty(rootItem, RedirectByNamesToChildsOfItemIdSetting.KEY, null)
    // Folder children are fetched only when the redirect property parses as an integer. A missing
    // or non-numeric value leaves folderItems null.
    val folderItems: List<Item>? = redirectPropertyValue?.let { folderIdString ->
        folderIdString.toIntOrNull()?.let { folderId ->
            itemQueries.getKeywords(folderId)
        }
    }

    // Determine sort type
    val isRelatedEventsHeader = eventGroup is RelatedEventsHeader
    val hideEventTimes = BoolUtils.orDefault(ClampUtils.getBoolean(source.keywordNormalizer, HideEventTimes, null), false)
    // Related-events headers, hidden event times or a previous day each force NAME. TIME is used
    // only when none applies.
    val effectiveSortType = if (isRelatedEventsHeader || hideEventTimes || isPreviousDay) SortBy.NAME else SortBy.TIME
    val titles = ItemTitleCollector.collectItemTitles(rootItem, itemQueries)

    val stateFlowOut = source.scheduleState
    source.favoriteStore.observeFavoriteIds().collect(
        EventItemMapper(
            downstream = stateFlowOut,
            repository = source,
            rootItem = rootItem,
            eventGroup = eventGroup,
            folderItems = folderItems,
            sortBy = effectiveSortType,
            sections = titles.orEmpty(),
        )
    )
}
