/*
 * Builds a favourite analytics event for one schedule tile: the favourite flag, id and title come
 * from the tile, the page fields come from the root item, and a null path is sent as an empty
 * string.
 */
package app.schedule3

import analytics.events.FavoriteEvent
import com.synotec.presents.data.model.Item
import schedule.ScheduleTile

/**
 * The category is always "Schedule"; the page is the schedule item, the favourite the tile's event item.
 */
data class ScheduleUserFavoriteEvent(
    private val rootItem: Item,
    val scheduleTile: ScheduleTile,
    val favoriteEventDay: String,
    val favoriteEventWeekend: String,
    val eventStartTime: String,
    val eventEndTime: String,
    val timeZone: String,
) : FavoriteEvent(
    isFavorite = scheduleTile.isFavorite,
    category = "Schedule",
    pageName = rootItem.title,
    pageItemId = rootItem.id.toString(),
    ampItemId = scheduleTile.id.toString(),
    favoriteItemName = scheduleTile.title,
    itemPath = rootItem.path.orEmpty(),
) {
    /**
     * Kotlin's map plus keeps the right-hand value for duplicate keys, so these six entries
     * replace any same-named base parameter.
     */
    override fun getParameters(): Map<String, String> {
        return super.getParameters() + mapOf(
            "amp_event_id" to scheduleTile.eventId.toString(),
            "favorite_event_day" to favoriteEventDay,
            "favorite_event_weekend" to favoriteEventWeekend,
            "amp_event_start" to eventStartTime,
            "amp_event_end" to eventEndTime,
            "amp_display_timezone" to timeZone,
        )
    }
}
