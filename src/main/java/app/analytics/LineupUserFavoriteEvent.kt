/*
 * Carries one lineup favourite toggle for analytics: the parent FavoriteEvent gets the "Lineup"
 * label, the root item's title and id, the event's item id and title, and the path or an empty
 * string. getParameters then adds the event id, day, weekend, start time, end time and time zone.
 */
package app.analytics

import analytics.events.FavoriteEvent
import com.synotec.presents.data.model.Item
import events.EventItem

data class LineupUserFavoriteEvent(
        val rootItem:Item,
        val eventItem:EventItem,
        val path:String?,
        override val isFavorite:Boolean,
        val favoriteEventDay: String,
        val favoriteEventWeekend: String,
        val eventStartTime: String,
        val eventEndTime: String,
        val timeZone: String) :
        FavoriteEvent(isFavorite, "Lineup", rootItem.title, rootItem.id.toString(), eventItem.event.itemId.toString(), eventItem.event.title, path ?: "") {
    override fun getParameters(): Map<String, String> {
        val map = super.getParameters().toMutableMap()
        val default = mapOf(
                "amp_event_id" to eventItem.event.eventId.toString(),
                "favorite_event_day" to favoriteEventDay,
                "favorite_event_weekend" to favoriteEventWeekend,
                "amp_event_start" to eventStartTime,
                "amp_event_end" to eventEndTime,
                "amp_display_timezone" to timeZone
        )

        // Added after the parent's map is copied, so these six keys replace any same-named keys
        // from the parent.
        map.putAll(default)
        return map
    }
}
