package calendarmodel

import app.providers.AdsProvider
import com.synotec.presents.data.model.Event
import com.synotec.presents.data.model.Item
import time.TimeProvider

/** An [event] with its [item] (null when the content has no such item). */
class EventWithItem(val event: Event, val item: Item?) {
    /** Whether the event is over or on now. */
    fun state(settings: AdsProvider): EventState {
        val now = TimeProvider.clock.millis()
        return EventState(isPassed = event.endAtMillis < now, isOngoing = event.startAtMillis <= now && now < event.endAtMillis)
    }
}

class EventState(val isPassed: Boolean, val isOngoing: Boolean)

/** One entry of a week section: its [events]. */
abstract class CalendarEntry {
    abstract val events: List<EventWithItem>

    abstract fun copy(): CalendarEntry
}

/** A festival day of the calendar; [isToday] marks the current one. */
class DayEntry(val key: String, val dayName: String, val date: String, override val events: List<EventWithItem>, val isToday: Boolean) :
    CalendarEntry() {
    override fun copy(): DayEntry = copy(events)

    fun copy(events: List<EventWithItem>): DayEntry = DayEntry(key, dayName, date, events, isToday)
}

/** A summary: [events] under [title], and the events of each item ([itemEvents]). */
class SummaryEntry(val itemEvents: Map<Item, List<EventWithItem>>?, override val events: List<EventWithItem>, val title: String) :
    CalendarEntry() {
    override fun copy(): SummaryEntry = copy(itemEvents)

    fun copy(itemEvents: Map<Item, List<EventWithItem>>?): SummaryEntry = SummaryEntry(itemEvents, events, title)
}

/** Highlighted [events] (what has passed) under [title], for [item] when given. */
class HighlightEntry(val item: Item?, override val events: List<EventWithItem>, val title: String) : CalendarEntry() {
    override fun copy(): HighlightEntry = HighlightEntry(item, events, title)
}

/** Week [number] of the calendar, under [title]. */
class WeekSection(val number: Int, val title: String, val entries: List<CalendarEntry>)
