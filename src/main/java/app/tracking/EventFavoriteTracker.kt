/*
 * Builds one DetailPageUserFavoriteEvent from the event, its detail page and the new favourite
 * state, and passes it to the dispatcher's logEvent.
 */
package app.tracking

import analytics.events.DetailPageUserFavoriteEvent
import app.core.Dispatcher
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.formatting.EventDateTimeFormatter
import com.synotec.presents.data.model.Item
import events.EventItem
import java.util.TimeZone
import javax.inject.Inject

/** Logs a favourite change of an event listed on the detail page of an item: the event's day, weekend (its schedule's title) and times. */
class EventFavoriteTracker @Inject constructor(
    private val dispatcher: Dispatcher,
    private val formatter: EventDateTimeFormatter,
    private val items: ItemQueries,
    private val settings: KeywordNormalizer,
) {
    suspend fun onFavoriteChanged(page: Item, eventItem: EventItem, favorite: Boolean) {
        val event = eventItem.event
        // The schedule's page title names the weekend; when no page is found, the schedule id's
        // text is used, so id 12 with no page gives "12".
        val weekend = items.getItemsPage(event.scheduleId.toInt())?.title ?: event.scheduleId.toString()
        // The time zone is the value normalize returns for "TimeZone", or else the device's
        // default zone id.
        dispatcher.logEvent(
            DetailPageUserFavoriteEvent(
                event.itemId.toString(), event.title, eventItem.item?.path, page, event.eventId.toString(),
                formatter.formatDate(event.startAtMillis), weekend, formatter.formatTime(event.startAtMillis),
                formatter.formatTime(event.endAtMillis), favorite, settings.normalize("TimeZone") ?: TimeZone.getDefault().id,
            )
        )
    }
}
