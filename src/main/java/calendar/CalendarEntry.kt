package calendar

import app.favorites.FavoriteId

/** A favourite put in the device calendar (HandlerDispatcher kind 0): its item (by id), the calendar row and the start time it was added with. */
data class CalendarEntry(val item: FavoriteId, val calendarEventId: Int?, val startAtMillis: Long?)
