package calendar

import com.synotec.presents.data.model.Item

/** A favourite put in the device calendar (HandlerDispatcher kind 0): its item, the calendar row and the start time it was added with. */
data class CalendarEntry(val item: Item, val calendarEventId: Int?, val startAtMillis: Long?)
