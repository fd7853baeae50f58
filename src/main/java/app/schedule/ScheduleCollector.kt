package app.schedule

import app.actions.Favorite
import app.favorites.FavoriteId
import calendar.CalendarEntry
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each list of favourite rows on to [downstream] as calendar entries (kind 3, the one the item detail's
 * favourites load builds: its downstream is the calendar sync, `HandlerDispatcher` kind 0).
 */
class ScheduleCollector(
    private val downstream: FlowCollector<Any?>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : FlowCollector<List<Favorite>> {

    override suspend fun emit(value: List<Favorite>) {
        downstream.emit(value.map { CalendarEntry(FavoriteId(it.itemId), it.calendarID, it.startTimeMillis) })
    }
}
