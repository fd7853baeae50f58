package common

import actions.FavoritesDao
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import app.context.ContextProvider
import android.provider.CalendarContract
import app.actions.Favorite
import app.data.EventRepository
import app.webview.ReminderController
import calendar.CalendarEntry
import com.synotec.presents.data.model.Event
import com.synotec.source.core.db.user.UserDatabase
import java.util.TimeZone
import javax.inject.Inject

/**
 * The favourites' calendar sync that HandlerDispatcher kind 0 runs: [eventRepository] gives an item's stored events,
 * [calendarHelper] puts an item's event in the device calendar, [entryStore] keeps each favourite's calendar row.
 * The item detail's favourites load (`gifts.detail`) reads it as `FavoritesSource`.
 */
class CalendarSync @Inject constructor(val contextProvider: ContextProvider, events: EventRepository, database: UserDatabase) {
    val eventRepository = Events(events)
    val calendarHelper = CalendarHelper(contextProvider.context, events)
    val entryStore = EntryStore(database.favoritesDao())

    /** [entryStore], under the name the favourites' load reads its [EntryStore.dao] by. */
    val favoriteStore get() = entryStore

    class Events(private val repository: EventRepository) {
        /** The stored events of item [itemId], by start time. */
        suspend fun getEvents(itemId: Int): List<Event> = repository.loadEvents().filter { it.itemId == itemId }
    }

    /** A calendar row that [CalendarHelper.addEvent] wrote: its id and the start time it holds. */
    class AddedEvent(val eventId: Int, val startAtMillis: Long)

    class CalendarHelper(val context: Context, private val repository: EventRepository) {
        /** Writes item [itemId]'s first event to the primary calendar; null with no event or no calendar. */
        suspend fun addEvent(itemId: Int): AddedEvent? {
            val event = repository.loadEvents().firstOrNull { it.itemId == itemId } ?: return null
            val calendar = ReminderController.calendars(context).maxByOrNull { it.isPrimary } ?: return null
            val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendar.id)
                put(CalendarContract.Events.TITLE, event.title)
                put(CalendarContract.Events.DTSTART, event.startAtMillis)
                put(CalendarContract.Events.DTEND, event.endAtMillis)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }) ?: return null
            return AddedEvent(ContentUris.parseId(uri).toInt(), event.startAtMillis)
        }
    }

    class EntryStore(val dao: FavoritesDao) {
        fun update(entry: CalendarEntry) = dao.insert(Favorite(entry.item.id, entry.calendarEventId, entry.startAtMillis))
    }
}
