package sorting

import calendarmodel.EventWithItem
import javax.inject.Inject

/** The calendar's event order: by start, then by title. */
class EventSorter @Inject constructor() {
    val comparator: Comparator<EventWithItem> = compareBy<EventWithItem> { it.event.startAtMillis }.thenBy { it.event.title }

    fun sort(events: List<EventWithItem>): List<EventWithItem> = events.sortedWith(comparator)
}
