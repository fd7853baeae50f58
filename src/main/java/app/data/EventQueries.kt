package app.data

import com.synotec.presents.data.model.Event

/** The events of item [itemId] and, after them, those of the items it presents (its child items). */
suspend fun EventRepository.getEventsForItem(itemId: Int): List<Event> {
    val related = getKeywords(itemId).map { it.id }
    val events = loadEvents(date = null)
    return events.filter { it.itemId == itemId } + events.filter { it.itemId in related }
}

/** [getEventsForItem] under the name the widget's data source calls. */
suspend fun EventRepository.events(itemId: Int): List<Event> = getEventsForItem(itemId)

/** The events of schedule [scheduleId], or all events when it is null. */
suspend fun EventRepository.getEventsForSchedule(scheduleId: Long?): List<Event> =
    loadEvents(date = null).filter { scheduleId == null || it.scheduleId == scheduleId }
